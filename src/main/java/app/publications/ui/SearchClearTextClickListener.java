/*
 * Clear button for the search field: it dismisses the search and then empties the edit text.
 */
package app.publications.ui;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchClearTextClickListener implements View.OnClickListener {
    public final SearchView searchView;

    public SearchClearTextClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchView.dismissSearch$default(searchView, false, 1);
        // Runs after the dismiss, so the field is empty once the search has closed. Any text
        // watcher on the field is told of this change.
        searchView.getSearchEditText().setText("");
    }
}
