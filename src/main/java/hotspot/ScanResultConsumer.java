/*
 * Forwards each ServiceReachability service-list emission to scheduleReload, ignoring the value.
 * HotspotManager subscribes it in its constructor and in loadMirovik.
 */
package hotspot;

import app.access.ServiceReachability;

/**
 * Any service-list emission schedules a debounced mirovik reload.
 */
public final class ScanResultConsumer implements ServiceReachability.ServiceListSubscription {

    public final HotspotManager manager;

    public ScanResultConsumer(HotspotManager hotspotManager) {
        this.manager = hotspotManager;
    }

    @Override
    public final void accept(Object obj) {
        this.manager.scheduleReload();
    }
}
