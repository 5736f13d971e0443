/*
 * Loading indicator row of view type 6 with no title and a fixed id of 6, so every instance shares
 * one id.
 */
package feed.items;

public class LoadingItem implements FeedItem {
    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public String title() {
        return null;
    }

    @Override
    public long getItemId() {
        return 6;
    }
}
