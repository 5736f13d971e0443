/*
 * Sorts a fetched list with the sort of the filter held by the owning FilterPublicationsFetcher.
 * Reading it through the fetcher means fetching and sorting use the same filter.
 */
package app.repository;

import app.catalog.filters.NewspaperFiltersKt;
import java.util.List;

public final class FilterPublicationsMapper<T, R> implements io.reactivex.functions.Function {
    public final FilterPublicationsFetcher fetcher;

    public FilterPublicationsMapper(FilterPublicationsFetcher filterPublicationsFetcher) {
        this.fetcher = filterPublicationsFetcher;
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "");
        return NewspaperFiltersKt.sortFilters(list, this.fetcher.filter.getSort(), null, 2);
    }
}
