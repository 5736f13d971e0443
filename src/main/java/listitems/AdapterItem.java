package listitems;

import feed.items.FeedItem;

/**
 * One row of a feed adapter: the feed item it shows, how many grid columns it spans and its
 * position in the layout template that placed it.
 */
public class AdapterItem {
    public final FeedItem item;
    /**
     * The same item, under the names some adapters read it by.
     */
    public final FeedItem feedItem;
    public final FeedItem value;
    public final FeedItem model;
    public final FeedItem block;
    public int span = 1;
    /** How wide the row is drawn: 1 half width (paired with the next), 2 full width. */
    public int kind;
    /** The layout variant the row's holder draws it with (0 for the default). */
    public int displayType;
    public int position;

    public AdapterItem(FeedItem item) {
        this.item = item;
        this.feedItem = item;
        this.value = item;
        this.model = item;
        this.block = item;
    }

    public final long getItemId() {
        return item.getItemId();
    }

    public final int getViewType() {
        return item.viewType();
    }

    public final int getSpan() {
        return span;
    }

    public final void setSpan(int span) {
        this.span = span;
    }

    public final void setSpanSize(int span) {
        this.span = span;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    /** The feed item, under the name the flow views read it by. */
    public final FeedItem getRawItem() {
        return item;
    }
}
