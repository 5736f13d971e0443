package app.di;

import app.navigation3.ScreenNavigator;

/**
 * Dagger module that hands the notification service to the components that need it.
 */
public final class ViewModelModule {
    public final ScreenNavigator notificationService;

    public ViewModelModule(ScreenNavigator notificationService) {
        this.notificationService = notificationService;
    }
}
