/*
 * Builds a function that pushes a new suggestion list into the suggestions view. On first use it
 * creates the adapter with the list and routes its clicks through SearchSuggestionsClickBridge. On
 * later uses it hands the list to the existing adapter instead of rebuilding it.
 */
package app.publications.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.ui.DiffListAdapter;

import com.evsanor.pressreader.android.publications.adapter.SearchSuggestionsAdapter;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

import java.util.List;

public final class SearchSuggestionsUpdateAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SearchSuggestionsView suggestionsView;
    public final List suggestions;

    public SearchSuggestionsUpdateAction(SearchSuggestionsView searchSuggestionsView, List list) {
        super(1);
        this.suggestionsView = searchSuggestionsView;
        this.suggestions = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        invoke((View) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(View view) {
        RecyclerView.Adapter adapter = this.suggestionsView.itemsRecycler.getAdapter();
        // An adapter of any other type, or no adapter at all, counts as missing and is replaced by
        // a new one.
        DiffListAdapter suggestionsAdapter = adapter instanceof SearchSuggestionsAdapter ? (SearchSuggestionsAdapter) adapter : null;
        if (suggestionsAdapter == null) {
            SearchSuggestionsAdapter newAdapter = new SearchSuggestionsAdapter(this.suggestions);
            // The listener is set before the adapter is attached, so clicks on the first bound
            // rows already reach the view.
            newAdapter.listener = new SearchSuggestionsClickBridge(this.suggestionsView);
            this.suggestionsView.itemsRecycler.setAdapter(newAdapter);
        } else {
            suggestionsAdapter.setItems(this.suggestions);
        }
    }
}
