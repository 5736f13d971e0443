/*
 * Marks the end of a list with view type 2147483646, one below Integer.MAX_VALUE; it has no title
 * and uses the identity hash as its id.
 */
package feed.items;

public class EndOfListItem implements FeedItem {
    @Override
    public long getItemId() {
        return hashCode();
    }

    @Override
    public int viewType() {
        return 2147483646;
    }

    @Override
    public String title() {
        return null;
    }
}
