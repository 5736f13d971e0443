/*
 * Publishes a search error to articlesLiveData as a Failure carrying the throwable's message. The
 * message is an empty string when the throwable has none. The current state is not checked before
 * it is replaced.
 */
package app.repository;

import app.access.Resource;

public final class SearchErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public final SearchViewModel2 viewModel;

    public SearchErrorConsumer(SearchViewModel2 searchViewModel2) {
        this.viewModel = searchViewModel2;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        String message;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "error");
        androidx.lifecycle.MutableLiveData liveData = this.viewModel.articlesLiveData;
        String message2 = th.getMessage();
        if (message2 == null) {
            message = "";
        } else {
            message = message2;
        }
        liveData.setValue(new Resource.Failure(message, false, null, false, 12));
    }
}
