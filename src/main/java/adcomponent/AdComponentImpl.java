package adcomponent;

import app.di.DataSourceModule;

/**
 * The advertising component: what ad views are built from.
 */
public final class AdComponentImpl {
    public final DataSourceModule dependencies;

    public AdComponentImpl(DataSourceModule dependencies) {
        this.dependencies = dependencies;
    }
}
