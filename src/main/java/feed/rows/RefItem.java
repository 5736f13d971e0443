/*
 * Row of view type 1002 that refers to a LibraryViewModel source. It has no title, and its id is
 * the identity hash, so two RefItems for the same source still get different ids.
 */
package feed.rows;

import app.home3.LibraryViewModel;
import feed.items.FeedItem;

public final class RefItem implements FeedItem {
    public final LibraryViewModel source;

    public RefItem(LibraryViewModel source) {
        this.source = source;
    }

    @Override // feed.items.FeedItem
    public long getItemId() {
        return hashCode();
    }

    @Override // feed.items.FeedItem
    public int viewType() {
        return 1002;
    }

    @Override // feed.items.FeedItem
    public String title() {
        return null;
    }
}
