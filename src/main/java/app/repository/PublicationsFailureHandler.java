/*
 * On a publication search error, replaces the view model's live-data value with an error copy of
 * itself. It does this only while that value still equals the Loading captured for this request.
 * The Throwable is not inspected, and the error message is empty.
 */
package app.repository;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import app.access.Resource;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class PublicationsFailureHandler<T> implements Consumer {
    public final PublicationSearchViewModel repository;
    public final Resource.Loading expectedResult;

    public PublicationsFailureHandler(PublicationSearchViewModel publicationSearchViewModel, Resource.Loading loading) {
        this.repository = publicationSearchViewModel;
        this.expectedResult = loading;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        if (Intrinsics.areEqual(repository.resultsLiveData.getValue(), expectedResult)) {
            androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> liveData = repository.resultsLiveData;
            Resource<PublicationsSearchResult> it = liveData.getValue();
            // The value was just compared with the captured Loading, and copyError builds the
            // failure from it, so a missing value makes checkNotNull throw.
            Intrinsics.checkNotNull(it);
            liveData.setValue(Resource.copyError(it, "", true, null, false, 12, null));
        }
    }

}
