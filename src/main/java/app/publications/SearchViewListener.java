package app.publications;

import com.evsanor.pressreader.android.publications.view.SearchView;

/**
 * Hands the search screen's typed query to its view model; clearing the field clears the query.
 */
public final class SearchViewListener implements SearchView.SearchListener {
    public final SearchController presenter;

    public SearchViewListener(SearchController searchController) {
        this.presenter = searchController;
    }

    @Override
    public void onQueryChanged(String str) {
        SearchController.getViewModel(this.presenter).search(str);
    }

    @Override
    public void onSearchCleared() {
        SearchController.getViewModel(this.presenter).clearQuery();
    }

    @Override
    public void onSearchClosed() {
    }
}
