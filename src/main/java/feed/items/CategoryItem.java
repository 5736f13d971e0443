/*
 * Row of view type 23 holding a list of hub categories and a heading. title() returns null, so the
 * heading is read from the field directly, and the id is the instance's identity hash.
 */
package feed.items;

import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

public final class CategoryItem implements FeedItem {
    public final List<HubItem.Category> categories;
    public final String heading;

    public CategoryItem(final List<HubItem.Category> categories, final String heading) {
        this.categories = categories;
        this.heading = heading;
    }

    @Override
    public long getItemId() {
        return this.hashCode();
    }

    @Override
    public int viewType() {
        return 23;
    }

    @Override
    public String title() {
        return null;
    }
}
