package navigation;

import app.di.AppContainer;
import app.navigation3.ScreenNavigator;
import u5.d1_2;

/**
 * The app's page controller (its screen navigator), from the container; expression only labels
 * the not-null check.
 */
public final class PageControllerAccess {

    private PageControllerAccess() {
    }

    public static ScreenNavigator get(String expression) {
        AppContainer container = AppContainer.getInstance();
        d1_2.m(container, expression);
        return container.getScreenNavigator();
    }
}
