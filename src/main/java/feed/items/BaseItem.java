/*
 * Base row tagged with a non-null ItemType. It has view type 1 and no title, and its id comes from
 * hashCode, which is the identity hash unless a subclass overrides it.
 */
package feed.items;

import kotlin.jvm.internal.Intrinsics;

public class BaseItem implements FeedItem {

    public BaseItem(ItemType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    /**
     * Assigned in the constructor above even though it is declared after it.
     */
    public final ItemType type;

    @Override
    public long getItemId() {
        return hashCode();
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public String title() {
        return null;
    }

    /**
     * Kinds of row or section that a BaseItem can stand for.
     */
    public enum ItemType {
        NEWSPAPER,
        RSS,
        DOWNLOADED,
        BOOKMARKS,
        HEADER,
        INTERESTS,
        SEARCH_PUBLICATIONS,
        SEARCH_INTERESTS,
        SEARCH_STORIES,
        SEARCH_BOOKS,
        // The home feed's section kinds, which its section headers name
        COLLECTION,
        LOCAL_STORE,
        RECOMMENDED,
        BOOKS,
        FEATURED
    }
}
