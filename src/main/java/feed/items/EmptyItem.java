/*
 * Placeholder row of view type 5 with no title and a fixed id of 0.
 */
package feed.items;

public class EmptyItem implements FeedItem {
    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public String title() {
        return null;
    }

    @Override
    public long getItemId() {
        return 0;
    }
}
