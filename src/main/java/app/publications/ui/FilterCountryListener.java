/*
 * Relays a country picked in the countries adapter to the filter view's listener, which receives
 * it through onCategoryFilterSelected.
 */
package app.publications.ui;

import app.catalog.filters.CategoryFilter;

import app.publications2.CountriesAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

public final class FilterCountryListener implements CountriesAdapter.CountrySelectionListener {
    public final PublicationsFilterView view;

    public FilterCountryListener(PublicationsFilterView publicationsFilterView) {
        this.view = publicationsFilterView;
    }

    @Override // app.publications2.CountriesAdapter.CountrySelectionListener
    public void onCountrySelected(CategoryFilter country, NewspaperFilter filter) {
        // Both arguments must be non-null; either check throws, naming the argument, before the
        // listener is consulted.
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(filter, "filter");
        PublicationsFilterView.Listener listener = this.view.getListener();
        // A null listener drops the selection silently.
        if (listener != null) {
            listener.onCategoryFilterSelected(country, filter);
        }
    }
}
