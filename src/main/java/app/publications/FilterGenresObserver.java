/*
 * A LiveData observer that pushes each new genre list into the publications toolbar. The list, the
 * view model and its current filter go into the filter UI, and the same filter sets up search.
 */
package app.publications;

import android.view.View;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.search.PublicationsListViewModel;

/**
 * The view and flag passed to the constructor are not kept; only the toolbar and controller are.
 */
public final class FilterGenresObserver<T> implements Observer {
    public final PublicationsListToolbar toolbar;
    public final PublicationsListController owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        List list = (List) obj;
        PublicationsListToolbar publicationsListToolbar = this.toolbar;
        // A null toolbar skips both updates.
        if (publicationsListToolbar != null) {
            PublicationsListViewModel viewModel = PublicationsListController.viewModelOf(this.owner);
            NewspaperFilter filter = PublicationsListController.viewModelOf(this.owner).getFilter();
            // Throws NullPointerException naming genres if LiveData delivers null, before the
            // toolbar is touched.
            Intrinsics.checkNotNullExpressionValue(list, "genres");
            int i = PublicationsListToolbar.UNSET;
            publicationsListToolbar.updateFilterUi(viewModel, filter, list, null);
        }
        // The same toolbar, seen as its PublicationsToolbar type, also receives the current filter
        // for search.
        PublicationsToolbar publicationsToolbar = this.toolbar;
        if (publicationsToolbar != null) {
            publicationsToolbar.setupSearch(PublicationsListController.viewModelOf(this.owner).getFilter());
        }
    }

    public FilterGenresObserver(PublicationsListToolbar publicationsListToolbar, PublicationsListController publicationsListController, View view, boolean z) {
        this.toolbar = publicationsListToolbar;
        this.owner = publicationsListController;
    }
}
