/*
 * Reacts to each completed edit of the search field by updating the close button's visibility,
 * reporting the new query to the search view's listener, and then refreshing the view's state. The
 * two earlier TextWatcher callbacks are left empty.
 */
package app.publications.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchView searchView;

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public SearchTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // String.valueOf never returns null, so the length check below cannot throw.
        String string = String.valueOf(editable);
        // For example, the text "abc" with the progress indicator hidden shows the button. The
        // same text while progress is VISIBLE hides it.
        ImageView imageView = searchView.searchClose;
        // The close button shows only for non-empty text while no progress is shown.
        imageView.setVisibility((string.length() == 0 || searchView.progressIndicator.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
        SearchView.SearchListener listener = searchView.getListener();
        if (listener != null) {
            listener.onQueryChanged(string);
        }
        SearchView.refreshState(searchView);
    }
}
