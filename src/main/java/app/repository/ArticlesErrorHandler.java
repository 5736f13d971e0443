/*
 * Turns an article search error into a Failure that carries the localized server-contact message.
 * It does so only while the owner's live data still equals the Loading value this handler
 * captured. The Throwable's own message is never read, so every error shows the same text, and a
 * late error from a superseded request changes nothing.
 */
package app.repository;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import app.access.Resource;
import app.task.ServiceLocator;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class ArticlesErrorHandler<T> implements Consumer {
    public final SearchViewModel2 owner;
    public final Resource.Loading expectedResult;

    public ArticlesErrorHandler(SearchViewModel2 viewModel, Resource.Loading loading) {
        this.owner = viewModel;
        this.expectedResult = loading;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        if (Intrinsics.areEqual(owner.articlesSearchResult.getValue(), expectedResult)) {
            androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> liveData = owner.articlesSearchResult;
            // The message is read through the ServiceLocator singleton's application context, so
            // the locator must be initialised before errors arrive.
            ServiceLocator instance = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
            String string = instance.appContext.getString(R.string.error_contacting_server);
            Intrinsics.checkNotNullExpressionValue(string, "ServiceLocator.getInstan\u2026.error_contacting_server)");
            liveData.setValue(new Resource.Failure<>(string, true, null, false, 12));
        }
    }

}
