/*
 * BaseItem subclass shown as view type 15, with a required title, an optional subtitle and date,
 * and a pinned flag. The item type is passed to BaseItem, whose constructor already rejects null
 * before this class checks it again.
 */
package feed.items;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class TitledItem extends BaseItem {
    public final Date date;
    public final boolean pinned;
    public final String subtitle;
    public final String title;

    public TitledItem(ItemType itemType, String title, String subtitle, Date date, boolean pinned) {
        super(itemType);
        Intrinsics.checkNotNullParameter(itemType, "type");
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.pinned = pinned;
    }

    @Override // feed.items.BaseItem,feed.items.FeedItem
    public int viewType() {
        return 15;
    }
}
