/*
 * Fills six int tables once in a static initializer, each sized to the enum's value count so any
 * ordinal is a valid index. ALL_TYPES, ALL_TYPES_SECOND and ALL_TYPES_THIRD hold the same mapping
 * for ten types, from NEWSPAPER as 1 to SEARCH_BOOKS as 10. HEADER_OR_NEWSPAPER maps HEADER to 1
 * and NEWSPAPER to 2. HEADER and INTERESTS each mark only their own type with 1.
 */
package app.feed;

import feed.items.BaseItem;

/**
 * Lookup tables indexed by BaseItem.ItemType ordinal, so a switch over the enum can map each
 * constant to a small case number. Unlisted types stay 0, which matches no case.
 */
public final class SwitchMaps {
    /**
     * ALL_TYPES is sized where it is declared; the other tables are created inside the static
     * block after ALL_TYPES has been filled.
     */
    public static final int[] ALL_TYPES = new int[BaseItem.ItemType.values().length];
    public static final int[] HEADER_OR_NEWSPAPER;
    public static final int[] HEADER;
    public static final int[] INTERESTS;
    public static final int[] ALL_TYPES_SECOND;
    public static final int[] ALL_TYPES_THIRD;

    static {
        // Case numbers follow the order of assignment here, not the enum's ordinals, so reordering
        // the enum keeps them. For example, if RSS had ordinal 0, ALL_TYPES[0] would still be 2.
        BaseItem.ItemType newspaper = BaseItem.ItemType.NEWSPAPER;
        ALL_TYPES[newspaper.ordinal()] = 1;
        BaseItem.ItemType rss = BaseItem.ItemType.RSS;
        ALL_TYPES[rss.ordinal()] = 2;
        BaseItem.ItemType downloaded = BaseItem.ItemType.DOWNLOADED;
        ALL_TYPES[downloaded.ordinal()] = 3;
        BaseItem.ItemType bookmarks = BaseItem.ItemType.BOOKMARKS;
        ALL_TYPES[bookmarks.ordinal()] = 4;
        BaseItem.ItemType header = BaseItem.ItemType.HEADER;
        ALL_TYPES[header.ordinal()] = 5;
        BaseItem.ItemType interests = BaseItem.ItemType.INTERESTS;
        ALL_TYPES[interests.ordinal()] = 6;
        BaseItem.ItemType searchPublications = BaseItem.ItemType.SEARCH_PUBLICATIONS;
        ALL_TYPES[searchPublications.ordinal()] = 7;
        BaseItem.ItemType searchInterests = BaseItem.ItemType.SEARCH_INTERESTS;
        ALL_TYPES[searchInterests.ordinal()] = 8;
        BaseItem.ItemType searchStories = BaseItem.ItemType.SEARCH_STORIES;
        ALL_TYPES[searchStories.ordinal()] = 9;
        BaseItem.ItemType searchBooks = BaseItem.ItemType.SEARCH_BOOKS;
        ALL_TYPES[searchBooks.ordinal()] = 10;
        // The numbering differs from ALL_TYPES: HEADER is 1 and NEWSPAPER is 2, so a switch that
        // reads this table must use those numbers.
        HEADER_OR_NEWSPAPER = new int[BaseItem.ItemType.values().length];
        HEADER_OR_NEWSPAPER[header.ordinal()] = 1;
        HEADER_OR_NEWSPAPER[newspaper.ordinal()] = 2;
        HEADER = new int[BaseItem.ItemType.values().length];
        HEADER[header.ordinal()] = 1;
        // A single-entry table gives 1 for its type and 0 for every other type, so it works as a
        // yes/no test.
        INTERESTS = new int[BaseItem.ItemType.values().length];
        INTERESTS[interests.ordinal()] = 1;
        // These are separate copies of the ALL_TYPES mapping, so changing the numbers in one table
        // does not change the others.
        ALL_TYPES_SECOND = new int[BaseItem.ItemType.values().length];
        ALL_TYPES_SECOND[newspaper.ordinal()] = 1;
        ALL_TYPES_SECOND[rss.ordinal()] = 2;
        ALL_TYPES_SECOND[downloaded.ordinal()] = 3;
        ALL_TYPES_SECOND[bookmarks.ordinal()] = 4;
        ALL_TYPES_SECOND[header.ordinal()] = 5;
        ALL_TYPES_SECOND[interests.ordinal()] = 6;
        ALL_TYPES_SECOND[searchPublications.ordinal()] = 7;
        ALL_TYPES_SECOND[searchInterests.ordinal()] = 8;
        ALL_TYPES_SECOND[searchStories.ordinal()] = 9;
        ALL_TYPES_SECOND[searchBooks.ordinal()] = 10;
        ALL_TYPES_THIRD = new int[BaseItem.ItemType.values().length];
        ALL_TYPES_THIRD[newspaper.ordinal()] = 1;
        ALL_TYPES_THIRD[rss.ordinal()] = 2;
        ALL_TYPES_THIRD[downloaded.ordinal()] = 3;
        ALL_TYPES_THIRD[bookmarks.ordinal()] = 4;
        ALL_TYPES_THIRD[header.ordinal()] = 5;
        ALL_TYPES_THIRD[interests.ordinal()] = 6;
        ALL_TYPES_THIRD[searchPublications.ordinal()] = 7;
        ALL_TYPES_THIRD[searchInterests.ordinal()] = 8;
        ALL_TYPES_THIRD[searchStories.ordinal()] = 9;
        ALL_TYPES_THIRD[searchBooks.ordinal()] = 10;
    }
}
