package items;

import feed.items.FeedItem;
import listitems.AdapterItem;

/**
 * A feed row that shows a remote item as a title row.
 */
public class TitleViewItem extends AdapterItem {

    public TitleViewItem(FeedItem item) {
        super(item);
    }
}
