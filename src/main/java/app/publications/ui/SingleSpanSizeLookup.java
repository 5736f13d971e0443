package app.publications.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Gives every item a single span. The span count argument is ignored.
 */
public final class SingleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public SingleSpanSizeLookup(int spanCount) {
    }

    /**
     * For a feed's adapter; every row still gets one span.
     */
    public SingleSpanSizeLookup(androidx.recyclerview.widget.RecyclerView.Adapter<?> dataset) {
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public int getSpanSize(int position) {
        return 1;
    }
}
