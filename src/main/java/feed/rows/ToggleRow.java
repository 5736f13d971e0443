/*
 * BaseItem tagged RSS with a mutable enabled flag, rendered as view type 18 instead of BaseItem's
 * 1.
 */
package feed.rows;

import feed.items.BaseItem;

public final class ToggleRow extends BaseItem {
    public boolean enabled;

    public ToggleRow(boolean enabled) {
        super(BaseItem.ItemType.RSS);
        this.enabled = enabled;
    }

    @Override // feed.items.BaseItem,feed.items.FeedItem
    public int viewType() {
        return 18;
    }
}
