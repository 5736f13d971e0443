/*
 * Dismisses the search view through its dismissSearch helper when the attached view is clicked.
 */
package app.publications.ui;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchClearClickListener implements View.OnClickListener {
    public final SearchView searchView;

    public SearchClearClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The mask of 1 makes the helper use its own default for its first parameter, so the false
        // passed here does not take effect.
        SearchView.dismissSearch$default(searchView, false, 1);
    }
}
