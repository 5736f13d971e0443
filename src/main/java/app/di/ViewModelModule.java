package app.di;

import app.navigation3.ScreenNavigator;

/**
 * Dagger module that hands the notification service to the components that need it. The
 * container passes its ModuleDeps here, whose screen navigator this is.
 */
public class ViewModelModule {
    public ScreenNavigator notificationService;
}
