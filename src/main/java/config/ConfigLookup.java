package config;

import app.device.AppSettings;
import app.di.AppContainer;
import kotlin.jvm.internal.Intrinsics;

/**
 * The app settings read from the shared container; the caller string only labels the null check
 * on the container.
 */
public final class ConfigLookup {

    private ConfigLookup() {
    }

    public static AppSettings get(String caller) {
        AppContainer container = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(container, caller);
        return container.getSettings();
    }

    public static AppSettings getConfiguration(String caller) {
        return get(caller);
    }
}
