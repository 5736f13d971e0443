/*
 * Delivers merged billing states to the view model's compositeState, but only while the service it
 * was built for is still the one attached.
 */
package billing;

import com.evsanor.pressreader.android.core.Service;

import u5.d1_2;

import app.access.Resource;

public final class LiveDataUpdater<T> implements mk.e_2 {
    
    public final BillingViewModel viewModel;
    public final Service service;

    @Override
    public void accept(Object t) {
        Resource resource = (Resource) t;
        if (d1_2.h(viewModel.service, service)) {
            // postValue hands the value to the main thread, so this works from any thread the
            // stream emits on.
            viewModel.compositeState.postValue(resource);
        }

    }

    public LiveDataUpdater(BillingViewModel viewModel, Service service) {
        this.viewModel = viewModel;
        this.service = service;
    }
}
