/*
 * Handles a failure in an RxJava stream for the search view model. It prints the stack trace, then
 * replaces interestsState with a Failure that carries the localized server-error message and the
 * data the previous state held, so the results already shown stay available.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;

import app.access.Resource;
import app.image.AppUtils;

import com.holamx.ipad.stdviewer.R;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessageObserver<T> implements Consumer<Throwable> {
    public ErrorMessageObserver(SearchViewModel3 searchViewModel3) {
        viewModel = searchViewModel3;
    }

    public final SearchViewModel3 viewModel;

    public void accept(Throwable it) {
        it.printStackTrace();

        MutableLiveData mutableLiveData = viewModel.interestsState;
        Object value = mutableLiveData.getValue();
        // Throws if interestsState holds no value, so the state must be set before this consumer
        // can run.
        Intrinsics.checkNotNull(value);
        MutableLiveData finalList = mutableLiveData;
        String string3 = AppUtils.getString3(viewModel, R.string.error_contacting_server);
        Object data = viewModel.interestsState.getValue();
        Intrinsics.checkNotNull(data);
        // Keep the data already loaded alongside the error
        Object value2 = ((Resource) data).getData();
        Intrinsics.checkNotNullParameter(string3, "message");
        finalList.setValue(new Resource.Failure<>(string3, true, value2, false));

    }
}
