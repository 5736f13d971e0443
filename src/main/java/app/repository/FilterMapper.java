/*
 * Sorts a fetched newspaper list by the sort setting of the filter held in the
 * ConditionalSearchMapper it was built with. It reads the filter each time it is applied.
 */
package app.repository;

import app.catalog.filters.NewspaperFiltersKt;

import java.util.List;

public final class FilterMapper<T, R> implements io.reactivex.functions.Function {
    public final ConditionalSearchMapper searchMapper;

    public FilterMapper(ConditionalSearchMapper conditionalSearchMapper) {
        this.searchMapper = conditionalSearchMapper;
    }

    @Override
    public Object apply(Object value) {
        List list = (List) value;
        return NewspaperFiltersKt.sortNewspapers(list, this.searchMapper.filter.getSort(), null, 2);
    }
}
