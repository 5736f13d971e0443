/*
 * Action that runs fetchHotspotStatus for type 0 and clears notificationPending for any other
 * type. refreshMirovik creates one of each.
 */
package hotspot;

public final class HotspotRunnable implements io.reactivex.functions.Action {

    public final int type;

    public final HotspotManager manager;

    public HotspotRunnable(HotspotManager hotspotManager, int i) {
        this.type = i;
        this.manager = hotspotManager;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.manager.fetchHotspotStatus();
                return;
            default:
                this.manager.notificationPending = false;
                return;
        }
    }
}
