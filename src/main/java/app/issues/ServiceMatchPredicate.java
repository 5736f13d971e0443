/*
 * Filters service events for the payment view model. An event passes when the issue response has
 * no service yet, or when the event's first service has the same name as the issue's service.
 */
package app.issues;

import io.reactivex.functions.Predicate;
import stateevents.ServicePair;

public final class ServiceMatchPredicate<T> implements Predicate {
    public final PaymentViewModel viewModel;

    public ServiceMatchPredicate(PaymentViewModel paymentViewModel) {
        this.viewModel = paymentViewModel;
    }

    @Override
    public boolean test(Object event) {
        ServicePair servicePair = (ServicePair) event;
        return this.viewModel.getIssueResponse().service == null || servicePair.first.getName().equals(this.viewModel.getIssueResponse().service.getName());
    }
}
