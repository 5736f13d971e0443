/*
 * Divider row with view type 1004 and no title; its id is the instance's identity hash.
 */
package feed.rows;

import feed.items.FeedItem;

public final class DividerItem implements FeedItem {
    @Override // feed.items.FeedItem
    public long getItemId() {
        return hashCode();
    }

    @Override // feed.items.FeedItem
    public int viewType() {
        return 1004;
    }

    @Override // feed.items.FeedItem
    public String title() {
        return null;
    }
}
