package items;

import feed.items.LoadingItem;
import listitems.AdapterItem;

/**
 * The loading row put after the rows already shown while the next page loads; it looks like the
 * loading row of an empty list.
 */
public class ProgressItem extends AdapterItem {

    public ProgressItem() {
        super(new LoadingItem());
    }
}
