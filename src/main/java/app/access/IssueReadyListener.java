/*
 * Recomputes the monitor's offline availability once a non-null value arrives, such as the
 * subscription status requested in refreshAvailability; null is ignored.
 */
package app.access;

import io.reactivex.functions.Consumer;

public final class IssueReadyListener<T> implements Consumer {
    public final MirovikStatusMonitor monitor;

    @Override
    public void accept(Object obj) {
        if (obj != null) {
            this.monitor.updateAvailability();
        }
    }

    public IssueReadyListener(MirovikStatusMonitor monitor) {
        this.monitor = monitor;
    }
}
