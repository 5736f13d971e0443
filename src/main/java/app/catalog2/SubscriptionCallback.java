/*
 * Applies a finished subscription change for a newspaper: it records the subscribed flag for the
 * newspaper's cid on the given service, then publishes a PublicationFavoriteChangedEvent so
 * listeners read the updated state. Unlike SubscriptionManager.toggleSubscription, it tracks no
 * analytics and makes no network call.
 */
package app.catalog2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import app.rx.EventBus;
import stateevents.PublicationFavoriteChangedEvent;
import io.reactivex.functions.Consumer;

public final class SubscriptionCallback<T> implements Consumer {
    public final SubscriptionManager manager;
    public final Service service;
    public final boolean subscribe;

    @Override
    public void accept(Object obj) {
        Newspaper newspaper = (Newspaper) obj;
        SubscriptionCallback subscriptionCallback = (SubscriptionCallback) this;
        subscriptionCallback.manager.tracker.setSubscribed(newspaper.cid, subscriptionCallback.service, subscriptionCallback.subscribe);
        EventBus eventBus = EventBus.INSTANCE;
        eventBus.events.onNext(new PublicationFavoriteChangedEvent(newspaper));
    }

    public SubscriptionCallback(SubscriptionManager subscriptionManager, Service service, boolean subscribe) {
        this.manager = subscriptionManager;
        this.service = service;
        this.subscribe = subscribe;
    }
}
