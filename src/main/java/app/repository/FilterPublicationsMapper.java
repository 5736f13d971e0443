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
        u5.d1_2.n(list, "");
        return NewspaperFiltersKt.sortFilters(list, this.fetcher.filter.getSort(), null, 2);
    }
}
