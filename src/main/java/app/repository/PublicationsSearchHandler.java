/*
 * Publishes publication search results as a Success while the view model still shows this
 * request's Loading value. Here, more results count as available when the new newspaper list is
 * longer than the list known before the request.
 */
package app.repository;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import app.access.Resource;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class PublicationsSearchHandler<T> implements Consumer {
    public final PublicationSearchViewModel repository;
    public final Resource.Loading expectedResult;
    public final List previousPublications;

    public PublicationsSearchHandler(PublicationSearchViewModel publicationSearchViewModel, Resource.Loading loading, List list) {
        this.repository = publicationSearchViewModel;
        this.expectedResult = loading;
        this.previousPublications = list;
    }

    @Override
    public void accept(Object o) {
        PublicationsSearchResult results = (PublicationsSearchResult) o;
        if (Intrinsics.areEqual(repository.resultsLiveData.getValue(), expectedResult)) {
            PublicationsSearchResult newResult = results;
            List<Newspaper> list = (List) results.getNewspapers().getData();
            // For example, 12 earlier publications and 20 newspapers now set the flag; 12 and 12
            // clear it, and so does a missing data list, which counts as 0.
            Resource.Success<PublicationsSearchResult> success = new Resource.Success<>(newResult, (list != null ? list.size() : 0) > previousPublications.size());
            repository.resultsLiveData.setValue(success);
        }
    }

}
