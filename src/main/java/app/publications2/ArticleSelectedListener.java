/*
 * Maps a spinner pick of a sorting option onto the home view model. The picked position is stored
 * in a shared IntRef, and the option's ArticleRef is passed to the model through setCredentials.
 */
package app.publications2;

import android.view.View;
import android.widget.AdapterView;

import app.search.HomeViewModel;
import com.evsanor.pressreader.android.core.net.ArticleRef;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;

public final class ArticleSelectedListener implements AdapterView.OnItemSelectedListener {

    public final SearchResultsArticlesAdapter.ArticleSelectionListener listener;

    /**
     * Holds the last accepted position. ServiceSpinnerAdapter reads an IntRef like this one to
     * highlight the matching drop-down row.
     */
    public final kotlin.jvm.internal.Ref.IntRef selectionState;
    public final ServiceSpinnerAdapter adapter;

    public ArticleSelectedListener(ServiceSpinnerAdapter adapter, kotlin.jvm.internal.Ref.IntRef selectionState, SearchResultsArticlesAdapter.ArticleSelectionListener listener) {
        this.adapter = adapter;
        this.selectionState = selectionState;
        this.listener = listener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SearchResultsArticlesAdapter.SortingOption container = adapter.getItem(position);
        final ArticleRef credentials = container != null ? container.sorting : null;
        // A position with no item, or an option with no ArticleRef, is ignored, so the stored
        // position stays on the previous valid choice.
        if (credentials != null) {
            selectionState.element = position;
            HomeViewModel model = listener.owner.hostRef.get();
            // If the host model is gone, the position is still stored but nothing is sent.
            if (model != null) {
                model.setCredentials(credentials);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
