/*
 * Error callback for the collection list load: converts the failure into an error resource using
 * the application context and stores it in collectionsState. It uses setValue, so it relies on
 * fetchCollections delivering on the main thread.
 */
package collections.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.access.Resource;
import app.content.AppUtilsKt;

import paging.PagedResult;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

public final class ProfileErrorConsumer<T> implements Consumer {

    public final CollectionsViewModel viewModel;

    public ProfileErrorConsumer(CollectionsViewModel collectionsViewModel) {
        this.viewModel = collectionsViewModel;
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        MutableLiveData<Resource<PagedResult>> collectionsState = viewModel.collectionsState;
        Intrinsics.checkNotNullExpressionValue(th, "it");
        Application application = viewModel.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        collectionsState.setValue(AppUtilsKt.errorResult(th, application));
    }
}
