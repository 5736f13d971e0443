/*
 * Publishes a page of publication search results as a Success, but only while the view model's
 * live data still equals the Loading value captured for this request. The more-results flag is set
 * when the page holds exactly pageSize newspapers.
 */
package app.repository;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import app.access.Resource;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class PublicationsCountHandler<T> implements Consumer {
    public final PublicationSearchViewModel repository;
    public final Resource.Loading expectedResult;

    public PublicationsCountHandler(PublicationSearchViewModel publicationSearchViewModel, Resource.Loading loading) {
        this.repository = publicationSearchViewModel;
        this.expectedResult = loading;
    }

    @Override
    public void accept(Object o) {
        PublicationsSearchResult results = (PublicationsSearchResult) o;
        if (Intrinsics.areEqual(repository.resultsLiveData.getValue(), expectedResult)) {
            PublicationsSearchResult newResult = results;
            List<Newspaper> list = (List) results.getNewspapers().getData();
            // a full page means more results may be available
            boolean loadMoreAvailable = list != null && list.size() == repository.pageSize;
            // For example, with pageSize 20 a page of 20 sets the flag, while a page of 19 or a
            // missing data list clears it.
            Resource.Success<PublicationsSearchResult> success = new Resource.Success<>(newResult, loadMoreAvailable);
            repository.resultsLiveData.setValue(success);
        }
    }

}
