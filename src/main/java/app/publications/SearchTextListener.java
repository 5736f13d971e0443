/*
 * Bridges the search view's callbacks to the controller's SearchState; text changes and clearing
 * set the search text.
 */
package app.publications;

import com.evsanor.pressreader.android.publications.view.SearchView;

import app.search.SearchState;

/**
 * Passes the publications search box's text to the view model; closing the box goes back.
 */
public final class SearchTextListener implements SearchView.SearchListener {
    public final PublicationsSearchController controller;

    public SearchTextListener(PublicationsSearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onQueryChanged(String query) {
        // The view model is read on each event; without one the text is dropped.
        SearchState viewModel = controller.viewModel;
        if (viewModel != null) {
            viewModel.setSearchText(query);
        }
    }

    @Override
    public void onSearchCleared() {
        // Clearing is sent as an empty query, so it acts like the user deleting all the text.
        onQueryChanged("");
    }

    @Override
    public void onSearchClosed() {
        // Closing runs NavigateBackAction for the controller.
        new NavigateBackAction(controller).invoke();
    }
}
