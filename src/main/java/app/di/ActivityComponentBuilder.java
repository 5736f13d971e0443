/*
 * Collects the five modules an ActivityComponent needs, then builds it with them and with the
 * builder itself; the modules are public fields that the caller sets before build.
 */
package app.di;

import java.util.Objects;

import lormerex.NetworkModule;
import app.provider.PresenterModule;

/**
 * Collects ActivityComponent's modules and builds it once all are set.
 */
public final class ActivityComponentBuilder {
    public ContextModule parentComponent;
    public PresenterModule presenterModule;
    public NetworkModule networkModule;
    public DataSourceModule appModule;
    public ViewModelModule viewModelModule;

    public ActivityComponent build() {
        // The checks run in field order, so the NullPointerException names the first module left
        // unset.
        Objects.requireNonNull(parentComponent, "parentComponent");
        Objects.requireNonNull(presenterModule, "presenterModule");
        Objects.requireNonNull(networkModule, "networkModule");
        Objects.requireNonNull(appModule, "appModule");
        Objects.requireNonNull(viewModelModule, "viewModelModule");
        return new ActivityComponent(parentComponent, presenterModule, networkModule, appModule, viewModelModule, this);
    }
}
