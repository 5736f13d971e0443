package search;

/**
 * Runs the search through the downloaded issues for its results view: while a search is active,
 * refresh fills the view with the articles the index finds for the query.
 */
public final class SearchPresenter {
    public final SearchService service;
    public final Object view;
    public boolean searchActive;
    public String query = "";

    public SearchPresenter(SearchService service, SearchResultsView view) {
        this.service = service;
        this.view = view;
    }

    public void refresh() {
        SearchResultsView resultsView = (SearchResultsView) view;
        resultsView.items.clear();
        if (searchActive) {
            resultsView.items.addAll(service.search(query));
        }
    }
}
