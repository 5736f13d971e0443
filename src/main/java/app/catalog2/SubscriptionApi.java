/*
 * Loads a service's subscription state in several reactive forms. fetchSubscriptionStatus is the
 * blocking path: it attaches SAX listeners to the response before sending the request, stores the
 * filled state on the service and announces it on the event bus. The other methods wrap other
 * loaders in Maybe or Single sources that run on the io scheduler.
 */
package app.catalog2;

import app.access.SubscriptionState;
import analytics3.ParsingMapper;
import com.google.gson.annotations.Expose;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import app.rx.EventBus;
import io.reactivex.internal.operators.maybe.MaybeCreate;
import io.reactivex.internal.operators.maybe.MaybeJust;
import io.reactivex.internal.operators.maybe.MaybeSubscribeOn;
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmpty;
import io.reactivex.internal.operators.maybe.MaybeToSingle;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import singles.CallableObservable;
import stateevents.UserSubscriptionLoadedEvent;
import subscription.SubscriptionCallable;
import app.task.ActionDispatcher;

import java.util.Objects;

public class SubscriptionApi {
    public static class ExternalAccount {
        @Expose
        public String externalId;
        @Expose
        public String provider;
    }

    static public SubscriptionState fetchSubscriptionStatus(Service service) {
        SubscriptionState state = new SubscriptionState();
        ServiceRequest request = new ServiceRequest("get-subscription-status", false, false);
        try {
            // Listeners must be set before performRequest because parsing happens during it; kind
            // 0 fills the account fields from account-status, and kind 1 runs on each bundle
            // element.
            request.responseElement.getChild("account-status").setStartElementListener(new SubscriptionListener(state, 0));
            request.responseElement.getChild("bundles")
                    .getChild("bundle")
                    .setStartElementListener(new SubscriptionListener(state, 1));

            request.performRequest(service, null, 30000);
            // Entitlements are stored and the event posted only when the request did not throw; on
            // any failure the stack trace is printed, null is returned and the service keeps its
            // previous entitlements.
            service.entitlements = state;
            EventBus eventBus = EventBus.instance;
            eventBus.bus.post(new UserSubscriptionLoadedEvent(service, state));
            return state;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Maybe<SubscriptionState> subscriptionStatusMaybe(Service service) {
        ActionDispatcher task = new ActionDispatcher(service);
        MaybeCreate source = new MaybeCreate<>(task::emitResult);
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(scheduler, "scheduler is null");
        return new MaybeSubscribeOn<>(source, scheduler);
    }

    public static Single<SubscriptionState> loadSubscription(Service service) {
        SubscriptionCallable callable = new SubscriptionCallable(service, 3);
        return new CallableObservable<>(callable, 1).subscribeOn(Schedulers.io());
    }

    public static Single<Boolean> hasSubscription(Service service) {
        Maybe status = subscriptionStatusMaybe(service);
        // Falls back to an empty state when no status is emitted.
        MaybeJust fallback = new MaybeJust<>(new SubscriptionState());
        // An empty status is replaced by a default SubscriptionState, so MaybeToSingle still gets
        // a value; errors from the status source pass through unchanged.
        MaybeSwitchIfEmpty withFallback = new MaybeSwitchIfEmpty<>(status, fallback);
        return new MaybeToSingle<>(withFallback, null).map(ParsingMapper.GET_HEADER);
    }

    /** The service's subscription state, loaded off the main thread (empty on failure). */
    public static jk.m_2<SubscriptionState> observeSubscriptionStatus(Service service) {
        return jk.m_2.from(subscriptionStatusMaybe(service));
    }

    /** observeSubscriptionStatus under the name the payment and analytics callers use. */
    public static jk.m_2<SubscriptionState> subscriptionStatusSingle(Service service) {
        return observeSubscriptionStatus(service);
    }

}
