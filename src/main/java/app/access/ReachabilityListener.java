/*
 * Refreshes offline availability on each reachability change, loading entitlements first when the
 * current service has none.
 */
package app.access;

public final class ReachabilityListener implements ServiceReachability.ServiceListSubscription {
    public final MirovikStatusMonitor monitor;

    @Override
    public void accept(Object obj) {
        MirovikStatusMonitor.refreshAvailability(this.monitor);
    }

    public ReachabilityListener(MirovikStatusMonitor monitor) {
        this.monitor = monitor;
    }
}
