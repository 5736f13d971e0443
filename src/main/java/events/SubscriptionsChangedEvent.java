package events;

import java.util.List;

import app.subscription.SubscriptionItem;

/**
 * On the event bus when a subscription sync has changed the followed publications.
 */
public final class SubscriptionsChangedEvent {
    public final List<SubscriptionItem> subscriptions;

    public SubscriptionsChangedEvent(List<SubscriptionItem> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
