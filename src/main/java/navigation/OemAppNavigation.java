package navigation;

import android.content.Context;

import app.access.ServiceReachability;
import app.access.ServiceRepository;
import app.device.AppSettings;
import app.navigation2.AppNavigation;
import app.navigation4.ViewControllerFactory;
import oem.OemServiceHelper;

/**
 * The navigation of a partner (OEM) build: the app's navigation, with the partner's token helper
 * and the publication store kept for the partner's pages.
 */
public class OemAppNavigation extends AppNavigation {
    public final OemServiceHelper serviceHelper;
    public final Object newspaperProvider;

    public OemAppNavigation(Context context, AppSettings appConfiguration, OemServiceHelper serviceHelper,
                            Object newspaperProvider, ServiceRepository serviceManager,
                            ServiceReachability serviceReachability, ViewControllerFactory viewControllerFactory) {
        super(context, appConfiguration, serviceManager, serviceReachability, viewControllerFactory);
        this.serviceHelper = serviceHelper;
        this.newspaperProvider = newspaperProvider;
    }
}
