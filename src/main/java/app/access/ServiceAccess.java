package app.access;

import app.device.AppPreferences;
import app.di.AppContainer;

public final class ServiceAccess {
    /**
     * Returns the preferences and checks that both the container and the preferences are non-null,
     * using the given names as the failure labels.
     */
    public static AppPreferences getUserSettings(String functionName, String valueName) {
        AppContainer instance = AppContainer.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, functionName);
        AppPreferences preferences = instance.getPreferences();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(preferences, valueName);
        return preferences;
    }

    /**
     * Returns the preferences, checking that the container is non-null with the given label.
     */
    public static AppPreferences getPreferences(String functionName) {
        AppContainer instance = AppContainer.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, functionName);
        return instance.getPreferences();
    }

    /**
     * The preferences under the name some callers use; the label names the container check.
     */
    public static AppPreferences getAccessManager(String functionName) {
        return getPreferences(functionName);
    }
}
