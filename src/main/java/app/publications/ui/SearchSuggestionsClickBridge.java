/*
 * Relays suggestion clicks and history-clear requests from the suggestions adapter to the
 * suggestions view's clicked listener. The listener is read at each call, so one set after the
 * adapter was built still receives them.
 */
package app.publications.ui;

import com.evsanor.pressreader.android.publications.adapter.SearchSuggestionsAdapter;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

public final class SearchSuggestionsClickBridge implements SearchSuggestionsAdapter.SuggestionListener {
    public final SearchSuggestionsView suggestionsView;

    public SearchSuggestionsClickBridge(SearchSuggestionsView searchSuggestionsView) {
        this.suggestionsView = searchSuggestionsView;
    }

    @Override // com.evsanor.pressreader.android.publications.adapter.SearchSuggestionsAdapter.SuggestionListener
    public void onSuggestionSelected(String name, boolean isHistory) {
        SearchSuggestionsView.SuggestionListener clickedListener = suggestionsView.getClickedListener();
        if (clickedListener == null) {
            return;
        }
        // The suggestion text and whether it came from history are passed on as received.
        clickedListener.onSuggestionSelected(name, isHistory);
    }

    @Override // com.evsanor.pressreader.android.publications.adapter.SearchSuggestionsAdapter.SuggestionListener
    public void onClearHistory() {
        // Without a clicked listener, a history-clear request is dropped, just as a suggestion
        // click is above.
        SearchSuggestionsView.SuggestionListener clickedListener = suggestionsView.getClickedListener();
        if (clickedListener == null) {
            return;
        }
        clickedListener.onClear();
    }
}
