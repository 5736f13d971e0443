package app.reader.actions;

import ads.AdViewBuilder;
import app.di.DataSourceFactory;
import app.di.DataSourceModule;

/**
 * Gives the reading screens the app's ad view builder, the one the data-source module holds.
 */
public final class AdViewBuilders {

    private AdViewBuilders() {
    }

    public static AdViewBuilder create(DataSourceModule module) {
        return DataSourceFactory.provideCatalog(module);
    }
}
