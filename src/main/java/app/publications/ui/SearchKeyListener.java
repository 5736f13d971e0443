/*
 * Submits a search from the keyboard's Enter key by hiding the keyboard and notifying the search
 * view's listener, if one is set.
 */
package app.publications.ui;

import android.view.KeyEvent;
import android.view.View;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchKeyListener implements View.OnKeyListener {
    public final SearchView searchView;

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {

        if ((keyCode != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        // Acting only on key-up makes one press submit once, rather than on both the down and the
        // up event.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            searchView.hideKeyboard();
            SearchView.SearchListener listener = searchView.getListener();
            if (listener != null) {
                listener.onSearchSubmitted();
            }
        }
        // Returning false leaves the event unconsumed, so other handling of the key still runs.
        return false;
    }
    public SearchKeyListener(SearchView searchView) {
        super();
        this.searchView = searchView;
    }
}
