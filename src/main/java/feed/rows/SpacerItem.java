/*
 * Blank spacing row of view type 1003 with no title; each instance's identity hash serves as its
 * id.
 */
package feed.rows;

import feed.items.FeedItem;

public final class SpacerItem implements FeedItem {
    @Override // feed.items.FeedItem
    public long getItemId() {
        return hashCode();
    }

    @Override // feed.items.FeedItem
    public int viewType() {
        return 1003;
    }

    @Override // feed.items.FeedItem
    public String title() {
        return null;
    }
}
