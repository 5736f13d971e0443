/*
 * Click listener for items in MyLibraryFilterAdapter. It is built for the downloaded-items panel
 * and keeps only that panel view, not the context it is given.
 */
package app.issues3;

import android.content.Context;

import com.evsanor.pressreader.android.mylibrary.DownloadedFilterPanelView;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadedFilterListener implements MyLibraryFilterAdapter.ItemClickListener {
    public final DownloadedFilterPanelView panelView;

    public DownloadedFilterListener(DownloadedFilterPanelView panelView, Context context) {
        this.panelView = panelView;
    }

    @Override
    public final void onItemClick(MyLibraryFilterItem item) {
        // The panel's view model is never initialized here, so this always throws.
        Intrinsics.throwUninitializedPropertyAccessException("model");
        throw null;
    }
}
