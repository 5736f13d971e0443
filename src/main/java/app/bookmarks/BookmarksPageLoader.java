package app.bookmarks;

import app.paging.PageLoader;

/**
 * Pages through the users who saved an item; each page answers "Total", "OtherCount" and the
 * "Items" of user summaries, read by FlowMapper into total and items.
 */
public class BookmarksPageLoader extends PageLoader {
}
