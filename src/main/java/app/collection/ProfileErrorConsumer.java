/*
 * Publishes a failed profile fetch on profileState as the resource AppUtilsKt.errorResult builds
 * from the throwable and the application. Since loadCollection starts a fetch only while
 * profileState is Empty, this error value blocks further loads until reload resets it.
 */
package app.collection;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.access.Resource;

import app.content.AppUtilsKt;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileErrorConsumer<T> implements Consumer {

    public final CollectionViewModel viewModel;

    public ProfileErrorConsumer(CollectionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        Throwable it = (Throwable) o;
        MutableLiveData<Resource<String>> profileState = this.viewModel.profileState;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        Application application = this.viewModel.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
        profileState.setValue(AppUtilsKt.errorResult(it, application));
    }
}
