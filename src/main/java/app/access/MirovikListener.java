/*
 * Reacts to mirovik updates: a sponsored mirovik recomputes availability at once, since that case
 * skips the subscription checks, while otherwise refreshAvailability may first load the
 * subscription status.
 */
package app.access;

import app.sponsor.Mirovik;
import hotspot.HotspotManager;

public final class MirovikListener implements HotspotManager.HotspotListener {
    public final MirovikStatusMonitor monitor;

    public MirovikListener(MirovikStatusMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void accept(Object obj) {
        Mirovik lastStatus = monitor.mirovikController.mirovikInfo;
        if (lastStatus.isSponsored()) {
            monitor.updateAvailability();
        } else {
            MirovikStatusMonitor.refreshAvailability(monitor);
        }
    }
}
