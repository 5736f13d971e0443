/*
 * Forwards the publications adapter's callbacks to the hub controller. A category filter pick goes
 * to onCategoryFilterSelected, while a section action and a newspaper-filter change both end in
 * openFilter, the first passing the tapped view and the second null.
 */
package app.publications;

import android.view.View;

import app.catalog.filters.CatalogCategory;
import filters.CommonFilter;
import app.publications2.PublicationsAdapter;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import kotlin.jvm.internal.Intrinsics;

public final class FilterSelectionListener implements PublicationsAdapter.PublicationsListener {
    public final PublicationsHubViewController presenter;
    public FilterSelectionListener(PublicationsHubViewController publicationsHubController) {
        this.presenter = publicationsHubController;
    }

    @Override // app.publications2.PublicationsAdapter.PublicationsListener
    public void onFilterSelected(CatalogCategory catalogCategory, NewspaperFilter newspaperFilter) {
        this.presenter.onCategoryFilterSelected(catalogCategory, newspaperFilter);
    }

    @Override // app.publications2.PublicationsAdapter.PublicationsListener
    public void onSectionAction(CommonFilter commonFilter, View view) {
        PublicationsBaseController baseController = this.presenter;
        NewspaperFilter filter = commonFilter.filter;
        // The section's wrapped NewspaperFilter must be non-null, or this check throws before
        // openFilter is reached.
        Intrinsics.checkNotNullExpressionValue(filter, "filter.filter");
        baseController.openFilter(filter, view);
    }

    @Override // app.publications2.PublicationsAdapter.PublicationsListener
    public void onNewspaperFilterChanged(HubItem.NewspaperFilter newspaperFilter) {
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        // Unlike the section action, no anchor view is passed here.
        this.presenter.openFilter(newspaperFilter.getFilter(), null);
    }
}
