/*
 * Sends each query change from a search view to one of two view models of a
 * PublicationsSearchController, picked on every call by its isBooksFilter flag.
 */
package app.publications;

import com.evsanor.pressreader.android.publications.view.SearchView;

import app.license.GenresContract;
import app.search.SearchState;

public final class SearchQueryListener implements SearchView.SearchListener {
    public final PublicationsSearchController controller;

    public SearchQueryListener(PublicationsSearchController publicationsSearchController) {
        this.controller = publicationsSearchController;
    }

    @Override
    public void onQueryChanged(String str) {
        PublicationsSearchController publicationsSearchController = this.controller;
        // With the books filter on, the query goes to booksViewModel and is dropped if that is
        // null. Otherwise viewModel gets it without a null check, so it must be set before typing
        // starts.
        if (publicationsSearchController.isBooksFilter) {
            GenresContract booksViewModel = publicationsSearchController.booksViewModel;
            if (booksViewModel != null) {
                booksViewModel.setQuery(str);
            }
        } else {
            SearchState viewModel = publicationsSearchController.viewModel;
            viewModel.setSearchText(str);
        }
    }

    /**
     * Closing or clearing the search needs no extra handling here.
     */
    @Override
    public void onSearchClosed() {
    }

    @Override
    public void onSearchCleared() {
    }
}
