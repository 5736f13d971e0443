/*
 * Row of view type 25 holding a list of Interest entries; it has no title, and its id is the
 * instance's identity hash.
 */
package feed.items;

import java.util.List;

import app.model.Interest;

public final class StoryListItem implements FeedItem {
    public final List<Interest> stories;

    public StoryListItem(final List<Interest> stories) {
        this.stories = stories;
    }

    @Override
    public long getItemId() {
        return this.hashCode();
    }

    @Override
    public int viewType() {
        return 25;
    }

    @Override
    public String title() {
        return null;
    }
}
