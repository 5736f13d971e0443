package app.feed;

import feed.items.SectionItem;

/**
 * Lookup tables indexed by SectionItem.Type ordinal, so a switch over the enum can map each
 * constant to a small case number. Unlisted types stay 0, which matches no case.
 */
public final class SwitchMaps {
    /**
     * Sized from values().length, so adding an enum constant only needs a new assignment here;
     * reordering the enum is harmless because ordinal() is read at class load.
     */
    public static final int[] ALL_TYPES = new int[SectionItem.Type.values().length];
    public static final int[] HEADER_OR_NEWSPAPER;
    public static final int[] HEADER;
    public static final int[] INTERESTS;
    public static final int[] ALL_TYPES_SECOND;
    public static final int[] ALL_TYPES_THIRD;

    static {
        SectionItem.Type newspaper = SectionItem.Type.NEWSPAPER;
        ALL_TYPES[newspaper.ordinal()] = 1;
        SectionItem.Type rss = SectionItem.Type.RSS;
        ALL_TYPES[rss.ordinal()] = 2;
        SectionItem.Type downloaded = SectionItem.Type.DOWNLOADED;
        ALL_TYPES[downloaded.ordinal()] = 3;
        SectionItem.Type bookmarks = SectionItem.Type.BOOKMARKS;
        ALL_TYPES[bookmarks.ordinal()] = 4;
        SectionItem.Type header = SectionItem.Type.HEADER;
        ALL_TYPES[header.ordinal()] = 5;
        SectionItem.Type interests = SectionItem.Type.INTERESTS;
        ALL_TYPES[interests.ordinal()] = 6;
        SectionItem.Type searchPublications = SectionItem.Type.SEARCH_PUBLICATIONS;
        ALL_TYPES[searchPublications.ordinal()] = 7;
        SectionItem.Type searchInterests = SectionItem.Type.SEARCH_INTERESTS;
        ALL_TYPES[searchInterests.ordinal()] = 8;
        SectionItem.Type searchStories = SectionItem.Type.SEARCH_STORIES;
        ALL_TYPES[searchStories.ordinal()] = 9;
        SectionItem.Type searchBooks = SectionItem.Type.SEARCH_BOOKS;
        ALL_TYPES[searchBooks.ordinal()] = 10;
        // Only HEADER and NEWSPAPER get case numbers; every other type reads 0 and falls to the
        // default branch.
        HEADER_OR_NEWSPAPER = new int[SectionItem.Type.values().length];
        HEADER_OR_NEWSPAPER[header.ordinal()] = 1;
        HEADER_OR_NEWSPAPER[newspaper.ordinal()] = 2;
        HEADER = new int[SectionItem.Type.values().length];
        HEADER[header.ordinal()] = 1;
        INTERESTS = new int[SectionItem.Type.values().length];
        INTERESTS[interests.ordinal()] = 1;
        // Same numbering as ALL_TYPES, kept as a separate array so each switch that uses it owns
        // its own table.
        ALL_TYPES_SECOND = new int[SectionItem.Type.values().length];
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
        ALL_TYPES_THIRD = new int[SectionItem.Type.values().length];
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
