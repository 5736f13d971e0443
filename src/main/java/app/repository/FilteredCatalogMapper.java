/*
 * Sorts a loaded newspaper list by the sort of the filter it was built with; CategoryFilterMapper
 * applies it to the result of loading that same filter.
 */
package app.repository;

import app.catalog.filters.NewspaperFiltersKt;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

public final class FilteredCatalogMapper<T, R> implements io.reactivex.functions.Function {
    public final NewspaperFilter filter;

    public FilteredCatalogMapper(NewspaperFilter newspaperFilter) {
        this.filter = newspaperFilter;
    }

    @Override
    public Object apply(Object obj) {
        List it = (List) obj;
        return NewspaperFiltersKt.sortNewspapers$default(it, this.filter.getSort(), null, 2);
    }
}
