/*
 * Decides how many grid columns each search result occupies. Rows of certain view types span the
 * full spanCount columns, and every other row takes one column.
 */
package app.publications.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.adapter.SearchResultsPublicationsAdapter;

import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;

public final class SearchResultsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SearchResultsPublicationsView resultsView;
    public final int spanCount;

    public SearchResultsSpanSizeLookup(SearchResultsPublicationsView searchResultsPublicationsView, int i) {
        super();
        this.resultsView = searchResultsPublicationsView;
        this.spanCount = i;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public int getSpanSize(int i) {
        // The adapter is fetched on every lookup, so a replaced adapter is picked up at once. With
        // no adapter the view type is null and every position gets one column.
        RecyclerView.Adapter adapter = this.resultsView.itemsRecycler.getAdapter();
        Integer viewType = adapter != null ? Integer.valueOf(adapter.getItemViewType(i)) : null;
        // View type 25, and 16 in the publications adapter, fill the whole row.
        boolean fullRowType = viewType != null && viewType.intValue() == 25;
        boolean fullRowPublication = (adapter instanceof SearchResultsPublicationsAdapter) && viewType != null && viewType.intValue() == 16;
        // For example, with spanCount 3, a row of view type 25 returns 3. A row of type 16 returns
        // 3 only when the adapter is a SearchResultsPublicationsAdapter; under any other adapter
        // it returns 1.
        return (fullRowType || fullRowPublication) ? this.spanCount : 1;
    }
}
