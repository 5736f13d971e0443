package app.di;

import alerts.NotificationService;

/**
 * Dagger module that hands the notification service to the components that need it.
 */
public final class ViewModelModule {
    public final NotificationService notificationService;

    public ViewModelModule(NotificationService notificationService) {
        this.notificationService = notificationService;
    }
}
