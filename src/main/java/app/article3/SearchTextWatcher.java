/*
 * Forwards every text change to the reader's updateSearchText, without passing the changed text.
 * The before and after hooks do nothing, so the reader updates once per edit.
 */
package app.article3;

import android.text.Editable;
import android.text.TextWatcher;

import com.evsanor.pressreader.android.NewspaperView;

public class SearchTextWatcher implements TextWatcher {
    public final NewspaperView readerView;

    public SearchTextWatcher(final NewspaperView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // Runs on each change, including deletions and pasted text.
        this.readerView.updateSearchText();
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }
}
