package adapteritems;

import feed.items.FeedItem;
import listitems.AdapterItem;

/**
 * A feed row placed by the article flow rather than by a layout template; kind picks how wide it
 * is drawn (2 is full width).
 */
public class FlowItemWrapper extends AdapterItem {
    public FlowItemWrapper(FeedItem item) {
        super(item);
    }
}
