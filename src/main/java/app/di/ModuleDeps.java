package app.di;

/**
 * Field is mutable and public.
 */
public final class ModuleDeps {
    public app.navigation3.ScreenNavigator screenNavigator;
}
