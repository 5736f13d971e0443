package subscription;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.access.SubscriptionState;
import app.catalog2.SubscriptionApi;

/**
 * Loads the subscription status of a service when called (SubscriptionApi.loadSubscription runs it
 * off the main thread). A status that cannot be had is an error, so the caller's error handler runs.
 */
public final class SubscriptionCallable implements Callable<SubscriptionState> {
    public final Service service;
    /** The kind of call; 3, the one callers pass, loads the subscription status. */
    public final int kind;

    public SubscriptionCallable(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public SubscriptionState call() throws Exception {
        SubscriptionState state = SubscriptionApi.fetchSubscriptionStatus(service);
        if (state == null) {
            throw new IllegalStateException("No subscription status for " + service.getName());
        }
        // The account screen names the plan and its end as title and expirationDate.
        state.title = state.plan;
        state.expirationDate = state.expiryDate;
        return state;
    }
}
