/*
 * Maps publications from a filtered search to a PublicationsSearchResult. Each publication's cid
 * is resolved through the catalog repository the view model holds lazily, and cids that are not
 * found are skipped. The found newspapers, in input order, become a Success tagged with the given
 * filter. The other three lists of the result are empty and its last two fields are null.
 */
package app.repository;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import app.model.Publication;
import app.access.Resource;
import stores.CatalogRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public final class FilteredPublicationsMapper<T, R> implements Function {
    public final PublicationSearchViewModel repository;
    public final NewspaperFilter filter;

    public FilteredPublicationsMapper(PublicationSearchViewModel publicationSearchViewModel, NewspaperFilter newspaperFilter) {
        this.repository = publicationSearchViewModel;
        this.filter = newspaperFilter;
    }

    @Override
    public Object apply(Object o) {
        List<Publication> publications = (List<Publication>) o;
        Intrinsics.checkNotNullParameter(publications, "publications");
        ArrayList<Newspaper> newspapers = new ArrayList<>();

        for (Publication publication : publications) {
            // The lazy value is resolved on first use. A cid missing from the local catalog is
            // dropped, so 5 publications with one unknown cid yield 4 newspapers.
            Newspaper it = ((CatalogRepository) repository.serviceLocatorLazy.getValue()).findByCid(publication.cid);
            if (it != null) {
                newspapers.add(it);
            }
        }

        return new PublicationsSearchResult(filter, new Resource.Success(newspapers, false, 2), EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE, null, null);
    }
}
