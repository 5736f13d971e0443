/*
 * Chooses where search results come from, depending on a Boolean. True returns the cached
 * newspaper list given at construction. False asks the CatalogRepository from the source's lazy
 * for a fresh catalog under the filter and sorts it through FilterMapper, which reads this
 * mapper's filter.
 */
package app.repository;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import stores.CatalogRepository;

import java.util.List;

public final class ConditionalSearchMapper<T, R> implements io.reactivex.functions.Function {
    public final NewspaperCatalogRepository source;
    public final NewspaperFilter filter;
    public final List cachedNewspapers;

    public ConditionalSearchMapper(NewspaperCatalogRepository catalogSearchSource, List list, NewspaperFilter newspaperFilter) {
        this.source = catalogSearchSource;
        this.cachedNewspapers = list;
        this.filter = newspaperFilter;
    }

    @Override
    public Object apply(Object value) {
        // Unboxing a null value here would throw a NullPointerException.
        Boolean useCached = (Boolean) value;
        if (useCached.booleanValue()) {
            return jk.v_2.o(this.cachedNewspapers);
        }
        // FilterMapper is given this mapper so it sorts by the same filter that the catalog was
        // requested with.
        return ((CatalogRepository) this.source.serviceLocatorLazy.getValue()).getCatalog(this.filter).p(new FilterMapper<>(this));
    }
}
