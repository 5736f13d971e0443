package app.access;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

/**
 * Any reachability change triggers a full availability refresh.
 */
public final class ReachabilityListener implements ServiceReachability.ServiceListSubscription {
    public final MirovikStatusMonitor monitor;

    @Override
    public void accept(List<Service> obj) {
        MirovikStatusMonitor.refreshAvailability(this.monitor);
    }

    public ReachabilityListener(MirovikStatusMonitor monitor) {
        this.monitor = monitor;
    }
}
