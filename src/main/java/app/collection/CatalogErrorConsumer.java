/*
 * Reports a failed catalog request: the throwable is turned into an error resource by
 * AppUtilsKt.errorResult, using the view model's application, and set on catalogState in place of
 * the Loading value.
 */
package app.collection;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.access.Resource;

import app.content.AppUtilsKt;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogErrorConsumer<T> implements Consumer {

    public final CollectionViewModel viewModel;

    public CatalogErrorConsumer(CollectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        // The cast throws ClassCastException for anything but a Throwable; CollectionViewModel
        // registers this as the error half of its newspapers observer.
        Throwable it = (Throwable) o;
        MutableLiveData<Resource<Newspaper>> catalogState = this.viewModel.catalogState;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        Application application = this.viewModel.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        catalogState.setValue(AppUtilsKt.errorResult(it, application));
    }
}
