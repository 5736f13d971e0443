/*
 * Handles the keyboard action of the search field. A search action hides the keyboard and submits
 * the query to the search view's listener; any other action is left to the field's default
 * handling.
 */
package app.publications.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchView searchView;

    public SearchEditorActionListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 3 is the IME search action.
        if (actionId != 3) {
            return false;
        }
        searchView.hideKeyboard();
        SearchView.SearchListener listener = searchView.getListener();
        if (listener == null) {
            // True is returned even without a listener, so the search action counts as consumed
            // once the keyboard is hidden.
            return true;
        }
        listener.onSearchSubmitted();
        return true;
    }
}
