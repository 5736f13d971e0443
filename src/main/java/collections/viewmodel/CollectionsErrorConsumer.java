/*
 * Error callback for the latest-collection request: turns the failure into an error resource using
 * the application context and publishes it on the view model's latestCollection. It calls
 * setValue, so it has to run on the main thread, which the request's observeOn provides.
 */
package collections.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.access.Resource;
import app.content.AppUtilsKt;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

public final class CollectionsErrorConsumer<T> implements Consumer {

    public final CollectionsViewModel viewModel;

    public CollectionsErrorConsumer(CollectionsViewModel collectionsViewModel) {
        this.viewModel = collectionsViewModel;
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        MutableLiveData<Resource<Newspaper>> latestCollection = viewModel.latestCollection;
        Intrinsics.checkNotNullExpressionValue(th, "it");
        Application application = viewModel.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        latestCollection.setValue(AppUtilsKt.errorResult(th, application));
    }
}
