/*
 * Returns the screen navigator held by the app container; navigator and getNavigator both call
 * get, so every path runs the same not-null check first.
 */
package locator;

import app.di.AppContainer;
import app.navigation3.ScreenNavigator;
import kotlin.jvm.internal.Intrinsics;

/**
 * The app's screen navigator, from the container; expression only labels the not-null check.
 */
public final class NavigatorLookup {

    private NavigatorLookup() {
    }

    public static ScreenNavigator get(String expression) {
        AppContainer container = AppContainer.getInstance();
        // Throws a NullPointerException naming expression when the container is null, before
        // getScreenNavigator is reached.
        Intrinsics.checkNotNullExpressionValue(container, expression);
        return container.getScreenNavigator();
    }

    public static ScreenNavigator navigator(String expression) {
        return get(expression);
    }

    public static ScreenNavigator getNavigator(String expression) {
        return get(expression);
    }
}
