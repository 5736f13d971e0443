package hotspot;

import app.access.ServiceReachability;
import com.evsanor.pressreader.android.core.Service;
import java.util.List;

/**
 * Any service-list emission schedules a debounced mirovik reload.
 */
public final class ScanResultConsumer implements ServiceReachability.ServiceListSubscription {

    public final HotspotManager manager;

    public ScanResultConsumer(HotspotManager hotspotManager) {
        this.manager = hotspotManager;
    }

    @Override
    public final void accept(List<Service> obj) {
        this.manager.scheduleReload();
    }
}
