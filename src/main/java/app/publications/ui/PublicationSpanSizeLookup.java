/*
 * Tells a grid how many spans each item of the publication details recycler takes.
 */
package app.publications.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.publications2.PublicationItemsAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.publications.view.PublicationDetailsView;

public final class PublicationSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PublicationDetailsView detailsView;
    public final int spanCount;

    public PublicationSpanSizeLookup(PublicationDetailsView publicationDetailsView, int spanCount) {
        this.detailsView = publicationDetailsView;
        this.spanCount = spanCount;
    }

    /**
     * View types 14 and 15 always span the full row. Type 16 spans it only when the adapter is a
     * PublicationItemsAdapter. Everything else takes one span. With spanCount 3, type 14 gives 3,
     * type 16 from another adapter gives 1, and a missing adapter gives 1.
     */
    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public int getSpanSize(int position) {
        int isFullWidthItem;
        RecyclerView recyclerView = this.detailsView.itemsRecycler;
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            Integer viewType = null;
            if (adapter != null) {
                viewType = Integer.valueOf(adapter.getItemViewType(position));
            }
            boolean isHeader = true;
            boolean isFirstHeaderType = viewType != null && viewType.intValue() == 14;
            if (!isFirstHeaderType && (viewType == null || viewType.intValue() != 15)) {
                isHeader = false;
            }
            if ((adapter instanceof PublicationItemsAdapter) && viewType != null && viewType.intValue() == 16) {
                isFullWidthItem = 1;
            } else {
                isFullWidthItem = 0;
            }
            return (isHeader || isFullWidthItem != 0) ? this.spanCount : 1;
        }
        // If itemsRecycler is still null, this throws Kotlin's
        // UninitializedPropertyAccessException; the throw null only satisfies the compiler.
        Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
        throw null;
    }
}
