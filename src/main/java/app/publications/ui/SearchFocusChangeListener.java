/*
 * Refreshes the search view's state on every focus change of the search field. When the field
 * loses focus, it also tells the view's listener that the search closed.
 */
package app.publications.ui;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchFocusChangeListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Runs before the focus check, so gaining focus refreshes the state too, not only losing
        // it.
        SearchView.refreshState(searchView);
        if (hasFocus) {
            return;
        }
        SearchView.SearchListener listener = searchView.getListener();
        if (listener != null) {
            listener.onSearchClosed();
        }
    }
}
