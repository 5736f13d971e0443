/*
 * Gives title rows of the suggestions grid two columns and every other row one, checking the
 * current adapter's view type at each position.
 */
package app.publications.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.adapter.SearchSuggestionsAdapter;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

public final class SearchSuggestionsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SearchSuggestionsView suggestionsView;

    public SearchSuggestionsSpanSizeLookup(SearchSuggestionsView searchSuggestionsView) {
        this.suggestionsView = searchSuggestionsView;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public int getSpanSize(int i) {
        RecyclerView.Adapter adapter = this.suggestionsView.getItemsRecycler().getAdapter();
        boolean isTitle = false;
        // The check compares against the ordinal of the Title enum constant, so title rows are
        // matched only if the adapter reports view types as those ordinals. With no adapter, every
        // position gets one column.
        if (adapter != null && adapter.getItemViewType(i) == SearchSuggestionsAdapter.SuggestionViewType.Title.ordinal()) {
            isTitle = true;
        }
        return isTitle ? 2 : 1;
    }
}
