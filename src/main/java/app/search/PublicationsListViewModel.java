package app.search;

/**
 * The publications list screen's view of its search state (ServiceConfigState): the search
 * calls, plus the query typed and a reload that runs the last search again.
 */
public interface PublicationsListViewModel extends SearchController {
    String getQuery();

    default void reload() {
        retry();
    }

    /** Runs the search again with the current keyword. */
    void clearResults();

    String getSelectedCountry();

    /** Whether the list may load more issues than the first page. */
    boolean hasMore();

    /** The list is scrolled close to its last cells. */
    void onListNearStart();
}
