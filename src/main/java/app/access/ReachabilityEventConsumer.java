package app.access;

import io.reactivex.functions.Consumer;

/**
 * The events that make ServiceReachability check again. kind 0: connectivity changed (a
 * Boolean), checked at once; kind 1: a service pair was published, checked when the last check
 * is stale; kind 2: a service changed, checked at once.
 */
public final class ReachabilityEventConsumer implements Consumer<Object> {
    public final ServiceReachability reachability;
    public final int kind;

    public ReachabilityEventConsumer(ServiceReachability reachability, int kind) {
        this.reachability = reachability;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        switch (kind) {
            case 0:
                if (!(Boolean) event) {
                    // Offline: nothing is reachable until the next check says otherwise.
                    reachability.wasOnline = false;
                }
                reachability.forceRefresh();
                return;
            case 1:
                reachability.refreshIfStale();
                return;
            default:
                reachability.forceRefresh();
        }
    }
}
