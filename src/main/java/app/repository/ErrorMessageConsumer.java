/*
 * Records a search error on the view model's searchItems by copying the previous value into a
 * Failure with the error message, or an empty string when the message is null. It then passes that
 * resource to the callback. Unlike the live-data handlers, it does not check whether the request
 * is still current.
 */
package app.repository;

import app.access.Resource;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

public final class ErrorMessageConsumer<T> implements Consumer {
    public final SearchViewModel2 owner;
    public final Function1 callback;

    public ErrorMessageConsumer(SearchViewModel2 viewModel, Function1 callback) {
        this.owner = viewModel;
        this.callback = callback;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        SearchViewModel2 viewModel = owner;
        String message = throwable.getMessage();
        viewModel.searchItems = Resource.copyError(viewModel.searchItems, message == null ? "" : message,
                false, null, false, 12, null);
        callback.invoke(owner.searchItems);
    }
}
