package app.di;

import java.util.Objects;

import app.navigation3.ScreenNavigator;

/**
 * Hands out the screen navigator the module dependencies hold, read anew on each get().
 */
public final class ScreenNavigatorFactory implements javax.inject.Provider<ScreenNavigator> {
    public final ModuleDeps deps;

    public ScreenNavigatorFactory(ModuleDeps deps) {
        this.deps = deps;
    }

    @Override
    public ScreenNavigator get() {
        return Objects.requireNonNull(deps.screenNavigator, "Cannot return null from a non-@Nullable component method");
    }
}
