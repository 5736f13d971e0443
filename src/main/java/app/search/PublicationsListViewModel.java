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
}
