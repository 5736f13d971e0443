/*
 * Sends toolbar events for a publications list to the list's controller. View mode and sort
 * changes take effect only outside books mode. A filter change goes to the filter listener when
 * the controller has a parent; otherwise the page controller opens a publications page on the
 * owner's router.
 */
package app.publications;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ViewMode;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import app.search.PublicationsListViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationsToolbarListener implements PublicationsListToolbar.Listener {

    public final PublicationsToolbar.FilterListener listener;
    public final PublicationsListController owner;

    public PublicationsToolbarListener(PublicationsListController owner, PublicationsToolbar.FilterListener listener) {
        this.listener = listener;
        this.owner = owner;
    }

    @Override
    public void onViewModeChanged(ViewMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        // In books mode the view mode change is ignored completely.
        if (!this.owner.isBooksMode) {
            owner.setViewMode(mode);
            // The mode is stored on the controller even when the list view does not exist yet.
            if (owner.listView != null) {
                owner.listView.setMode(mode);
            }
        }
    }

    @Override
    public void onFilterChanged(NewspaperFilter filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        // A controller with a parent passes the filter to its listener; if that listener is null,
        // the change is dropped.
        if (owner.getParentController() != null) {
            PublicationsToolbar.FilterListener filterListener = this.listener;
            if (filterListener != null) {
                filterListener.onFilterChanged(filter);
            }
        } else {
            // A filter with a cid or a non-empty cid list counts as a showcase, and the last
            // argument is the opposite of that result.
            boolean showcase = (filter.cid != null || !filter.cidList.isEmpty());
            owner.getPageController().showPublications(owner.getRouter(), false, filter, !showcase);
        }
    }

    @Override
    public void onSortChanged(NewspaperFilter filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        if (!owner.isBooksMode) {
            PublicationsListViewModel viewModel = owner.viewModel;
            if (viewModel == null) {
                // Throws if viewModel was never initialized, as a Kotlin lateinit property would.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The sort reaches the view model as part of the whole filter.
            viewModel.setFilter(filter);
        }
    }
}
