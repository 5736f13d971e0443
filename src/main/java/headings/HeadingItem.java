package headings;

import feed.items.BaseItem;

/**
 * A section heading of the home feed: its type names the section, with a title and a line
 * describing it.
 */
public final class HeadingItem extends BaseItem {
    public final String title;
    public final String description;

    public HeadingItem(ItemType type, String title, String description) {
        super(type);
        this.title = title;
        this.description = description;
    }

    @Override
    public String title() {
        return title;
    }

    /** The typed section header's row (view type 24), which labels it by its type. */
    @Override
    public int viewType() {
        return 24;
    }
}
