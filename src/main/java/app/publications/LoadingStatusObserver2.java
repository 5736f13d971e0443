/*
 * A LiveData observer that binds each Resource to a loading status view through the no-message
 * binding.
 */
package app.publications;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.access.Resource;

import bindings.ViewBindingsKt;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingStatusObserver2<T> implements Observer {
    public final LoadingStatusView view;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        // A null Resource throws here instead of reaching the binding.
        Intrinsics.checkNotNullExpressionValue(resource, "it");
        ViewBindingsKt.bindLoadingStatusNoMessage(resource, this.view, null, 2);
    }

    public LoadingStatusObserver2(LoadingStatusView loadingStatusView) {
        this.view = loadingStatusView;
    }
}
