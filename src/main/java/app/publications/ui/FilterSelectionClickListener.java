/*
 * Turns a click on a filter control into a one-off GenreFilterItem published through the view
 * model's results holder. The item carries the filter, the suggestion list and the clicked view.
 */
package app.publications.ui;

import android.view.View;

import app.search.PublicationsHubData;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import filters.GenreFilterItem;

import java.util.List;

public final class FilterSelectionClickListener implements View.OnClickListener {
    public final PublicationsHubData viewModel;
    public final NewspaperFilter filter;
    public final List suggestions;

    public FilterSelectionClickListener(PublicationsHubData publicationsHubData, NewspaperFilter newspaperFilter, List list) {
        this.viewModel = publicationsHubData;
        this.filter = newspaperFilter;
        this.suggestions = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        viewModel.getResults().setValue(new GenreFilterItem(this.filter, this.suggestions, view));
        // The holder is cleared right after publishing, so the click is not kept as its current
        // value and later readers do not see it again.
        viewModel.getResults().setValue(null);
    }
}
