/*
 * Divider between sections with view type 17 and no title; its id is the identity hash.
 */
package feed.items;

public final class SectionDividerItem implements FeedItem {
    @Override
    public long getItemId() {
        return hashCode();
    }

    @Override
    public int viewType() {
        return 17;
    }

    @Override
    public String title() {
        return null;
    }
}
