/*
 * Header row of view type 1 with a text and a level; the one-argument constructor leaves level at
 * 0. It has no title, and its id is the identity hash.
 */
package feed.items;

public class HeaderItem implements FeedItem {
    public String text;

    public int level;

    public HeaderItem(final String text) {
        this.text = text;
    }

    @Override
    public long getItemId() {
        return hashCode();
    }

    public HeaderItem(final int level, final String text) {
        this.level = level;
        this.text = text;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public String title() {
        return null;
    }
}
