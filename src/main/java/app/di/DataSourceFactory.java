/*
 * A Provider whose get switches on an id fixed by the constructor overload, so the module's type
 * and the value bound to it always match. Ids 0 and 1 return objects held by their modules, and id
 * 2 makes a new StateStore on each get. Ids 3 and 4 go through the ServiceLocator singleton,
 * failing when it or the looked-up value is null.
 */
package app.di;

import java.util.Objects;

import modules.AppModule;
import ads.AdvertisementViewBuilder;
import app.navigation3.ScreenNavigator;
import analytics2.CompositeAnalyticsTracker;
import lormerex.NetworkModule;
import billing.BillingModule;
import stores.CatalogRepository;
import javax.inject.Provider;
import app.model2.NewspaperFactory;
import reader.ReaderModule;
import app.task.ServiceLocator;
import app.state2.StateStore;

// One provider class serving several modules; the id chosen by the constructor selects which.
public final class DataSourceFactory implements Provider {
    public final int id;
    /**
     * Stored as Object and cast in get; the cast always matches, because the constructor that
     * takes a given module type also sets the id for it.
     */
    public final Object module;

    public DataSourceFactory(DataSourceModule module) {
        id = 0;
        this.module = module;
    }

    public static AdvertisementViewBuilder provideCatalog(DataSourceModule dataSourceModule) {
        AdvertisementViewBuilder catalog = dataSourceModule.catalog;
        // A null catalog fails here, with a NullPointerException carrying this message, instead of
        // surfacing later.
        Objects.requireNonNull(catalog, "Cannot return null from a non-@Nullable @Provides method");
        return catalog;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                return provideCatalog((DataSourceModule) module);
            case 1:
                {
                    ScreenNavigator notificationService = ((ViewModelModule) module).notificationService;
                    ReaderModule.checkProvided(notificationService);
                    return notificationService;
                }
            case 2:
                {
                    Objects.requireNonNull((BillingModule) module);
                    // The billing module is only null-checked; the store is new on every get.
                    return new StateStore();
                }
            case 3:
                {
                    Objects.requireNonNull((AppModule) module);
                    // The ServiceLocator instance and its newspaper provider are each
                    // null-checked, under their expression text, before the NewspaperFactory is
                    // built.
                    ServiceLocator serviceLocator = ServiceLocator.getInstance();
                    ReaderModule.checkNotNull(serviceLocator, "ServiceLocator.getInstance()");
                    CatalogRepository newspaperProvider = serviceLocator.getNewspaperProvider();
                    ReaderModule.checkNotNull(newspaperProvider, "ServiceLocator.getInstance().newspaperProvider");
                    return new NewspaperFactory(newspaperProvider);
                }
            default:
                {
                    Objects.requireNonNull((NetworkModule) module);
                    ServiceLocator serviceLocator = ServiceLocator.getInstance();
                    ReaderModule.checkNotNull(serviceLocator, "ServiceLocator.getInstance()");
                    CompositeAnalyticsTracker analyticsTracker = serviceLocator.analyticsTracker;
                    ReaderModule.checkNotNull(analyticsTracker, "ServiceLocator.getInstance().analyticsTracker");
                    return analyticsTracker;
                }
        }
    }

    public DataSourceFactory(ViewModelModule module) {
        id = 1;
        this.module = module;
    }

    public DataSourceFactory(BillingModule module) {
        id = 2;
        this.module = module;
    }

    public DataSourceFactory(AppModule module) {
        id = 3;
        this.module = module;
    }

    public DataSourceFactory(NetworkModule module) {
        id = 4;
        this.module = module;
    }
}
