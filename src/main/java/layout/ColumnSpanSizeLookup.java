package layout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays a feed out in columns: article rows take one column each, every other row (headers,
 * groups, ads, loaders) spans the whole width.
 */
public final class ColumnSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final RecyclerView.Adapter<?> dataset;
    public final int spanCount;

    public ColumnSpanSizeLookup(RecyclerView.Adapter<?> dataset, int spanCount) {
        this.dataset = dataset;
        this.spanCount = spanCount;
    }

    private static boolean isArticle(int viewType) {
        return viewType == 2 || (viewType >= 101 && viewType <= 106);
    }

    @Override
    public int getSpanSize(int position) {
        if (position < 0 || position >= dataset.getItemCount()) {
            return spanCount;
        }
        return isArticle(dataset.getItemViewType(position)) ? 1 : spanCount;
    }
}
