/*
 * Forwards the search view's events to the view model that SearchController.getViewModel returns
 * for the held controller: each changed query goes to its search, a cleared field to clearQuery,
 * and closing the search does nothing.
 */
package app.publications;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchViewListener implements SearchView.SearchListener {
    public final SearchController presenter;

    @Override // com.evsanor.pressreader.android.publications.view.SearchView.SearchListener
    public void onQueryChanged(String str) {
        SearchController.getViewModel(this.presenter).search(str);
    }

    @Override // com.evsanor.pressreader.android.publications.view.SearchView.SearchListener
    public void onSearchCleared() {
        SearchController.getViewModel(this.presenter).clearQuery();
    }

    /**
     * Closing leaves the query and the view model's state as they are.
     */
    @Override // com.evsanor.pressreader.android.publications.view.SearchView.SearchListener
    public void onSearchClosed() {
    }

    public SearchViewListener(SearchController searchController) {
        this.presenter = searchController;
    }
}
