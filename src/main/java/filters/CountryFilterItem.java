/*
 * Immutable FilterItemBase entry holding a filter, its country choices and an optional view.
 * Filter and countries are rejected when null, while view may be null.
 */
package filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.catalog.filters.CategoryFilter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class CountryFilterItem extends FilterItemBase {

    @NotNull
    public final NewspaperFilter filter;

    @NotNull
    public final List<CategoryFilter> countries;

    @Nullable
    public final View view;

    /**
     * The unchecked cast only narrows the wildcard element type to fit the field; the same list
     * object is kept, not copied.
     */
    public CountryFilterItem(@NotNull NewspaperFilter filter, @NotNull List<? extends CategoryFilter> countries, @Nullable View view) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        Intrinsics.checkNotNullParameter(countries, "countries");
        this.filter = filter;
        this.countries = (List<CategoryFilter>) countries;
        this.view = view;
    }
}
