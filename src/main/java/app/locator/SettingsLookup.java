/*
 * Each lookup fetches the shared AppContainer again on every call and passes on one of its
 * members. getAppSettings only forwards to getSettings. getUserSettings checks both the container
 * and the preferences object it hands back.
 */
package app.locator;

import app.device.AppPreferences;
import app.device.AppSettings;
import app.di.AppContainer;

/**
 * The settings read from the shared container; the caller strings only label the null checks.
 */
public final class SettingsLookup {

    private SettingsLookup() {
    }

    public static AppSettings getSettings(String caller) {
        AppContainer container = AppContainer.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(container, caller);
        return container.getSettings();
    }

    public static AppSettings getAppSettings(String caller) {
        return getSettings(caller);
    }

    public static AppPreferences getUserSettings(String caller, String valueName) {
        AppContainer container = AppContainer.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(container, caller);
        AppPreferences preferences = container.getUserSettings();
        // This second check is labelled by valueName, so a missing preferences object is told
        // apart from a missing container.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(preferences, valueName);
        return preferences;
    }
}
