/*
 * Chooses the source of filtered newspapers from a Boolean. True gives a value built from the
 * placeholder list. False asks the repository's catalog for newspapers matching the filter and
 * passes them to FilterPublicationsMapper for sorting.
 */
package app.repository;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import java.util.List;

public final class FilterPublicationsFetcher<T, R> implements io.reactivex.functions.Function {
    public final LatestIssuesRepository repository;
    public final List emptyResult;
    public final NewspaperFilter filter;

    public FilterPublicationsFetcher(LatestIssuesRepository latestIssuesRepository, List list, NewspaperFilter newspaperFilter) {
        this.repository = latestIssuesRepository;
        this.emptyResult = list;
        this.filter = newspaperFilter;
    }

    @Override
    public Object apply(Object obj) {
        Boolean bool = (Boolean) obj;
        // A null Boolean fails here instead of being treated as false.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bool, "");
        if (bool.booleanValue()) {
            return jk.v_2.o(this.emptyResult);
        }
        // Casts the value of newspapersLazy to stores.CatalogRepository; any other type there
        // fails with a ClassCastException.
        return ((stores.CatalogRepository) this.repository.newspapersLazy.getValue()).getNewspapers(this.filter).p(new FilterPublicationsMapper<>(this));
    }
}
