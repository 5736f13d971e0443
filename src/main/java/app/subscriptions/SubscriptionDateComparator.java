/*
 * Orders SubscriptionItem values by the natural order of their date fields. It holds no state, so
 * the single INSTANCE is shared, and a null date or a non-SubscriptionItem argument throws.
 */
package app.subscriptions;

import app.subscription.SubscriptionItem;

import java.util.Comparator;

public final class SubscriptionDateComparator<T> implements Comparator {

    public static final SubscriptionDateComparator INSTANCE;

    static {
        INSTANCE = new SubscriptionDateComparator<>();
    }

    @Override
    public int compare(Object a, Object b) {
        SubscriptionItem subscriptionA = (SubscriptionItem) a;
        SubscriptionItem subscriptionB = (SubscriptionItem) b;
        return subscriptionA.date.compareTo(subscriptionB.date);
    }
}
