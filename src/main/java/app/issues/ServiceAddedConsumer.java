/*
 * Handles a service event by setting canPurchaseLiveData to the inverse of hasServiceAccess, then
 * making the pair's first service the view model's preferred service.
 */
package app.issues;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;
import stateevents.ServicePair;

public final class ServiceAddedConsumer<T> implements Consumer {
    public final PaymentViewModel viewModel;

    public ServiceAddedConsumer(PaymentViewModel paymentViewModel) {
        this.viewModel = paymentViewModel;
    }

    @Override
    public void accept(Object event) {
        ServicePair servicePair = (ServicePair) event;
        // When hasServiceAccess is true, this posts false, so purchasing is offered only without
        // access.
        this.viewModel.canPurchaseLiveData.setValue(Boolean.valueOf(!this.viewModel.hasServiceAccess()));
        PaymentViewModel paymentViewModel = this.viewModel;
        Service service = servicePair.first;
        paymentViewModel.setPreferredService(service);
    }
}
