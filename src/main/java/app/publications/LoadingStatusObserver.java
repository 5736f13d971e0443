/*
 * Observes Resource values and binds each one to the captured LoadingStatusView through
 * bindLoadingStatus$default.
 */
package app.publications;

import com.evsanor.pressreader.android.view.LoadingStatusView;

import bindings.ViewBindingsKt;
import app.access.Resource;

public final class LoadingStatusObserver<T> implements androidx.lifecycle.Observer {
    public final LoadingStatusView view;

    public LoadingStatusObserver(LoadingStatusView loadingStatusView) {
        this.view = loadingStatusView;
    }

    @Override
    public void onChanged(Object o) {
        // Each value is cast to Resource, so the observed LiveData must carry Resource values.
        Resource resource = (Resource) o;
        ViewBindingsKt.bindLoadingStatus$default(resource, this.view, null, 2);
    }
}
