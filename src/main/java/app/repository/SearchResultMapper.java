/*
 * Builds a publication search result that lists the favorites first, then the found newspapers not
 * already among them. Each publication's cid is resolved through the view model's lazy catalog
 * repository, and unknown cids are skipped. The result carries the view model's current filter, a
 * Success holding the merged list, and empty side lists.
 */
package app.repository;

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

public final class SearchResultMapper<T, R> implements Function {
    public final PublicationSearchViewModel repository;
    public final List favorites;

    public SearchResultMapper(PublicationSearchViewModel publicationSearchViewModel, List list) {
        this.repository = publicationSearchViewModel;
        this.favorites = list;
    }

    @Override
    public Object apply(Object o) {
        List<Publication> publications = (List<Publication>) o;
        Intrinsics.checkNotNullParameter(publications, "publications");
        ArrayList<Newspaper> foundNewspapers = new ArrayList<>();

        for (Publication publication : publications) {
            Newspaper newspaper = ((CatalogRepository) repository.serviceLocatorLazy.getValue()).findByCid(publication.cid);
            if (newspaper != null) {
                foundNewspapers.add(newspaper);
            }
        }

        // favorites come first, the remaining results follow without duplicates
        ArrayList<Newspaper> newNewspapers = new ArrayList<>();

        for (Newspaper newspaper : foundNewspapers) {
            // contains relies on Newspaper equality. For example, favorites [A, B] and found [B,
            // C, D] give [A, B, C, D].
            if (!favorites.contains(newspaper)) {
                newNewspapers.add(newspaper);
            }
        }

        ArrayList<Newspaper> finalList = new ArrayList<>();
        // Every favorite is included, even one the search did not find.
        finalList.addAll(favorites);
        finalList.addAll(newNewspapers);
        return new PublicationsSearchResult(
                repository.filter,
                new Resource.Success(finalList, false, 2),
                EmptyList.INSTANCE,
                EmptyList.INSTANCE,
                EmptyList.INSTANCE,
                null,
                null);
    }

}
