package app.di;

import ads.AdvertisementViewBuilder;

/**
 * Provides the ad view builder to screens that get it from the advertising component.
 */
public final class AdvertisementModule {

    private AdvertisementModule() {
    }

    public static AdvertisementViewBuilder provideAdvertisementViewBuilder(DataSourceModule dependencies) {
        return DataSourceFactory.provideCatalog(dependencies);
    }
}
