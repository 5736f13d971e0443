package app.di;

/**
 * Field is mutable and public.
 */
public final class ModuleDeps extends ViewModelModule {
    public app.navigation3.ScreenNavigator screenNavigator;

    /**
     * AppInitializer stores the app navigation under this name; it is the screen navigator.
     */
    public app.navigation3.ScreenNavigator getNavigation() {
        return screenNavigator;
    }

    public void setNavigation(app.navigation3.ScreenNavigator navigation) {
        this.screenNavigator = navigation;
        this.notificationService = navigation;
    }
}
