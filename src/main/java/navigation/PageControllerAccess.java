package navigation;

import app.di.AppContainer;
import app.navigation3.ScreenNavigator;
import kotlin.jvm.internal.Intrinsics;

/**
 * The app's page controller (its screen navigator), from the container; expression only labels
 * the not-null check.
 */
public final class PageControllerAccess {

    private PageControllerAccess() {
    }

    public static ScreenNavigator get(String expression) {
        AppContainer container = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(container, expression);
        return container.getScreenNavigator();
    }
}
