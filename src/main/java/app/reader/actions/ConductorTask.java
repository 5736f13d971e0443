/*
 * Performs a navigation step for the script bridge through the app-wide navigator. Kind 0 goes
 * home, kind 1 pushes a screen with code 2008, and any other kind opens the current service.
 */
package app.reader.actions;

import app.di.AppContainer;
import app.navigation3.NavigationHost;
import app.navigation3.ScreenNavigator;
import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlowView;

public final class ConductorTask implements Runnable {
    public final int kind;
    public final SmartFlowView.JsInterface host;

    public ConductorTask(SmartFlowView.JsInterface host, int i) {
        this.kind = i;
        this.host = host;
    }

    @Override
    public final void run() {
        SmartFlowView.JsInterface bridge;
        Router router;
        switch (this.kind) {
            case 0:
                bridge = this.host;
                // Kinds 0 and 1 hide the reader's overlays before navigating; the default kind
                // leaves them as they are.
                bridge.outer.hideOverlays();
                router = bridge.getRouter();
                AppContainer.getInstance().getNavigator().openHome(router);
                return;
            case 1:
                bridge = this.host;
                bridge.outer.hideOverlays();
                // This router comes from the host found for the bridge's host context, not from
                // the bridge itself as in the other kinds.
                NavigationHost routerHost = ScreenNavigator.Hosts.findHost(bridge.outer.hostContext);
                AppContainer.getInstance().getNavigator().pushController(routerHost.getRouter(), null, 2008);
                return;
            default:
                router = this.host.getRouter();
                AppContainer.getInstance().getNavigator().openCurrentService(router);
                return;
        }
    }
}
