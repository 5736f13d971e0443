/*
 * Error consumer for a publication search request, with the same steps as
 * PublicationsFailureHandler. If the live data still equals this request's Loading, that value is
 * copied into an error with an empty message; otherwise a newer request owns the state and nothing
 * changes.
 */
package app.repository;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import app.access.Resource;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class PublicationsSearchErrorHandler<T> implements Consumer {
    public final PublicationSearchViewModel repository;
    public final Resource.Loading expectedResult;

    public PublicationsSearchErrorHandler(PublicationSearchViewModel publicationSearchViewModel, Resource.Loading loading) {
        this.repository = publicationSearchViewModel;
        this.expectedResult = loading;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        if (Intrinsics.areEqual(repository.resultsLiveData.getValue(), expectedResult)) {
            androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> liveData = repository.resultsLiveData;
            Resource<PublicationsSearchResult> it = liveData.getValue();
            // copyError works from the current value, so checkNotNull throws when the live data
            // holds none.
            Intrinsics.checkNotNull(it);
            liveData.setValue(Resource.copyError(it, "", true, null, false, 12, null));
        }
    }

}
