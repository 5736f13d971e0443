/*
 * Turns an RxJava error for the publication details view model into a toast message:
 * AppUtilsKt.errorResult builds it from the throwable and the application, and it is set on
 * toastMessage, which LiveData allows only on the main thread.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;

import app.access.Resource;
import app.content.AppUtilsKt;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorResultObserver<T> implements Consumer<Throwable> {
    public ErrorResultObserver(PublicationDetailsViewModel viewModel2) {
        viewModel = viewModel2;
    }

    public final PublicationDetailsViewModel viewModel;

    public void accept(Throwable it) {
        MutableLiveData mutableLiveData = viewModel.toastMessage;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        mutableLiveData.setValue(AppUtilsKt.errorResult(it, viewModel.application));
    }
}
