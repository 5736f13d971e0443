/*
 * Handles a failed article search by setting articlesSearchResult to a Failure. The failure
 * carries the localized error_contacting_server text instead of the throwable's message. This
 * happens only while the LiveData still holds the Loading instance passed in; once another state
 * has been set, the error is dropped.
 */
package app.repository;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import app.access.Resource;
import app.di.AppContainer;

public final class SearchErrorHandler<T> implements io.reactivex.functions.Consumer {
    public final SearchViewModel2 viewModel;
    public final Resource.Loading loadingState;

    public SearchErrorHandler(SearchViewModel2 searchViewModel2, Resource.Loading loadingState) {
        this.viewModel = searchViewModel2;
        this.loadingState = loadingState;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        // This is the same guard as in ArticleSearchConsumer, so an older search's error cannot
        // replace the state of a newer one.
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.viewModel.articlesSearchResult.getValue(), this.loadingState)) {
            androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> searchResult = this.viewModel.articlesSearchResult;
            AppContainer instance = AppContainer.getInstance();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
            // Reads the text through the app context held by AppContainer, so the container must
            // be set up before a search fails.
            String string = instance.appContext.getString(R.string.error_contacting_server);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "ServiceLocator.getInstan\u2026.error_contacting_server)");
            searchResult.setValue(new Resource.Failure(string, true, null, false, 12));
        }
    }
}
