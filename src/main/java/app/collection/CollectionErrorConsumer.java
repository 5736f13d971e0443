/*
 * Publishes a failed collections request on collectionsState. The throwable is converted by
 * AppUtilsKt.errorResult with the application, so observers of getCollections see an error.
 */
package app.collection;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.access.Resource;

import app.content.AppUtilsKt;

import paging.PagedResult;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionErrorConsumer<T> implements Consumer {

    public final CollectionViewModel viewModel;

    public CollectionErrorConsumer(CollectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        Throwable it = (Throwable) o;
        MutableLiveData<Resource<PagedResult>> collectionsViewModel = this.viewModel.collectionsState;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        Application application = this.viewModel.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        // LiveData.setValue must be called on the main thread; the chain in
        // ProfileSelectedConsumer passes AndroidSchedulers.mainThread() before this consumer.
        collectionsViewModel.setValue(AppUtilsKt.errorResult(it, application));
    }
}
