/*
 * Runnable behind the error dialog's retry action: it calls cancelIxnoTor on its owner again for
 * the same subscription.
 */
package app.subscriptions;

import app.subscription.SubscriptionItem;

public final class RetryRunnable implements Runnable {
    public final IxnoTorViewModel owner;
    public final SubscriptionItem subscription;

    @Override
    public final void run() {
        owner.cancelIxnoTor(subscription);
    }

    public RetryRunnable(IxnoTorViewModel owner, SubscriptionItem subscription) {
        this.owner = owner;
        this.subscription = subscription;
    }
}
