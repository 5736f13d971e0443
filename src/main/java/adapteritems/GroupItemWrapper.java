package adapteritems;

import feed.items.FeedItem;
import listitems.AdapterItem;

/**
 * A feed row that stands for a group of articles, drawn as one article card.
 */
public class GroupItemWrapper extends AdapterItem {

    public GroupItemWrapper(FeedItem item) {
        super(item);
    }
}
