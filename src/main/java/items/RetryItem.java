package items;

import feed.items.EndOfListItem;
import listitems.AdapterItem;

/**
 * The row put at the end of a list whose source has no more pages; it shows the end-of-list text.
 */
public class RetryItem extends AdapterItem {

    public RetryItem() {
        super(new EndOfListItem());
    }
}
