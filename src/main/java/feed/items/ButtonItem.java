/*
 * Row of view type 16 carrying a PublicationData as its action. It has no title, and its id is the
 * instance's identity hash, so each instance gets its own id.
 */
package feed.items;

import app.publication.PublicationData;

public final class ButtonItem implements FeedItem {
    public final PublicationData action;

    public ButtonItem(final PublicationData action) {
        this.action = action;
    }

    @Override
    public long getItemId() {
        return this.hashCode();
    }

    @Override
    public int viewType() {
        return 16;
    }

    @Override
    public String title() {
        return null;
    }
}
