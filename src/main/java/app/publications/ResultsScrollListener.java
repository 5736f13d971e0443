/*
 * Reads the controller's search view on each scroll state change of a result list it is attached
 * to.
 */
package app.publications;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchView;

/**
 * Hides the search keyboard as soon as the user starts dragging a result list.
 */
public final class ResultsScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsSearchController controller;

    public ResultsScrollListener(PublicationsSearchController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        SearchView searchView = controller.searchView;
        // Only the start of a drag acts. Settling and idle changes, or a controller without a
        // search view, do nothing.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && searchView != null) {
            searchView.hideKeyboard();
        }
    }
}
