package app.feed;

import app.paging.PageLoader;

/**
 * Pages through the users listed for a feed item; each page answers "Total" and the "Items" of
 * user summaries, read by FlowMapper into total and items.
 */
public class FeedPageLoader extends PageLoader {
}
