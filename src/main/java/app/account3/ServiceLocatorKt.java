package app.account3;

import app.navigation3.ScreenNavigator;
import kotlin.jvm.internal.Intrinsics;
import app.task.ServiceLocator;

/**
 * Returns the navigator from the shared service locator.
 */
public final class ServiceLocatorKt {
    public static ScreenNavigator locateService(String service) {
        ServiceLocator instance = ServiceLocator.getInstance();
        // The argument is only the name reported if the instance is null.
        Intrinsics.checkNotNullExpressionValue(instance, service);
        return instance.getNavigator();
    }

    /** The navigator that opens dialogs: the shared service locator's navigator, as locateService gives. */
    public static ScreenNavigator getDialogNavigator(String service) {
        return locateService(service);
    }
}
