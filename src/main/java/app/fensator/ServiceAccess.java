/*
 * Returns the preferences object held by the app container's singleton instance.
 */
package app.fensator;

import app.device.AppPreferences;
import app.di.AppContainer;

public final class ServiceAccess {
    public static AppPreferences lookup(String name) {
        AppContainer appContainer = AppContainer.getInstance();
        return appContainer.getPreferences();
    }
}
