package navigation;

import app.device.AppSettings;
import app.navigation2.AppNavigation;
import app.navigation2.TabNavigation;

/**
 * The tab bar of a partner (OEM) build.
 */
public class OemTabNavigation extends TabNavigation {

    public OemTabNavigation(AppSettings appConfiguration, AppNavigation navigation) {
        super(appConfiguration, navigation);
    }
}
