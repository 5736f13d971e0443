/*
 * Carries the AdvertisementViewBuilder that DataSourceFactory id 0 returns and null-checks.
 */
package app.di;

import ads.AdvertisementViewBuilder;

public final class DataSourceModule {
    public final AdvertisementViewBuilder catalog;

    public DataSourceModule(AdvertisementViewBuilder catalog) {
        this.catalog = catalog;
    }
}
