/*
 * Click handler for one country row. It reaches the adapter's current selection listener through
 * the view holder and passes it the bound country and the adapter's filter; if no listener is set,
 * it does nothing.
 */
package app.publications2;

import android.view.View;

import app.catalog.filters.CategoryFilter;

public final class CountryClickListener implements View.OnClickListener {
    public final CountriesAdapter.CountryViewHolder outer;
    public final CategoryFilter country;

    public CountryClickListener(CountriesAdapter.CountryViewHolder outer, CategoryFilter country) {
        this.outer = outer;
        this.country = country;
    }

    @Override
    public final void onClick(View v) {
        CountriesAdapter adapter = outer.adapter;
        CountriesAdapter.CountrySelectionListener sel = adapter.listener;
        if (sel != null) {
            sel.onCountrySelected(country, adapter.filter);
        }
    }
}
