package filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.catalog.filters.CategoryFilter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import u5.d1_2;

/**
 * Filter-list entry for countries; filter and country list must be non-null, the view may be null.
 */
public final class CountryFilterItem extends FilterItemBase {

    @NotNull
    public final NewspaperFilter filter;

    @NotNull
    public final List<CategoryFilter> countries;

    @Nullable
    public final View view;

    public CountryFilterItem(@NotNull NewspaperFilter filter, @NotNull List<? extends CategoryFilter> countries, @Nullable View view) {
        d1_2.n(filter, "filter");
        d1_2.n(countries, "countries");
        this.filter = filter;
        // Unchecked cast: the list is kept as passed and is not copied.
        this.countries = (List<CategoryFilter>) countries;
        this.view = view;
    }
}
