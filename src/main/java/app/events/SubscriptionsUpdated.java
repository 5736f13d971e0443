package app.events;

import java.util.List;

import app.access.Resource;
import app.rx.EventBus;
import events.SubscriptionsChangedEvent;
import app.subscription.SubscriptionItem;
import app.subscription.SubscriptionRepository;

/**
 * Posted to the main thread when a subscription sync ends: publishes the followed publications
 * it left in the table, and tells the event bus that they changed.
 */
public final class SubscriptionsUpdated implements Runnable {
    public final List<SubscriptionItem> subscriptions;

    public SubscriptionsUpdated(List<SubscriptionItem> subscriptions) {
        this.subscriptions = subscriptions;
    }

    @Override
    public void run() {
        SubscriptionRepository.subscriptionsCache.onNext(new Resource.Success<>(subscriptions, false));
        EventBus.instance.emit(new SubscriptionsChangedEvent(subscriptions));
    }
}
