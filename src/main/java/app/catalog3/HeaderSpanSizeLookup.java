/*
 * Tells a GridLayoutManager how many columns each position spans: view type 2 spans all spanCount
 * columns, anything else spans one. Example: with spanCount 3, a type-2 row fills 3 columns.
 */
package app.catalog3;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class HeaderSpanSizeLookup
extends GridLayoutManager.SpanSizeLookup {
    public final RecyclerView recyclerView;
    public final int spanCount;

    public HeaderSpanSizeLookup(RecyclerView recyclerView, int spanCount) {
        this.recyclerView = recyclerView;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // Without an adapter every position spans one column.
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        // Items of view type 2 take the whole row
        if (adapter != null && adapter.getItemViewType(position) == 2) {
            return this.spanCount;
        }
        return 1;
    }
}
