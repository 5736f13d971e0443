package headings;

import feed.items.BaseItem;

/**
 * A section heading of the home feed: its type names the section, with a title and a line
 * describing it. Shown as a section header row.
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
}
