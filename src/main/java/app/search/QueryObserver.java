/*
 * Shows a string from an RxJava stream as a toast on the publication details view model by
 * wrapping it in a Resource.Success on toastMessage.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;

import app.access.Resource;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class QueryObserver<T> implements Consumer<String> {
    public QueryObserver(PublicationDetailsViewModel viewModel2) {
        viewModel = viewModel2;
    }

    public final PublicationDetailsViewModel viewModel;

    public void accept(String it) {
        MutableLiveData mutableLiveData = viewModel.toastMessage;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // Uses setValue, so the stream must deliver on the main thread.
        mutableLiveData.setValue(new Resource.Success(it, false, 2));
    }
}
