package app.analytics;

import android.app.Activity;

import app.di.AppContainer;

/**
 * Screen tracking for the catalogue hub.
 */
public final class Analytics {

    private Analytics() {
    }

    /**
     * Reports the catalogue screen to every registered tracker; searchTerm is the term the screen
     * was opened with, if any, and source names where it was opened from (not sent).
     */
    public static void track(Activity activity, String searchTerm, String source) {
        AppContainer container = AppContainer.getInstance();
        if (container != null && container.networkHolder != null) {
            container.networkHolder.trackCatalogScreen(activity, searchTerm);
        }
    }
}
