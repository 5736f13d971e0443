/*
 * Acts as a javax.inject Provider that builds one of six services from three injected providers,
 * with the type chosen by the kind given at construction. Each get() call pulls one value from
 * each provider in order and constructs a new instance; nothing is cached here. What each provider
 * slot must supply depends on kind, so callers must pass the providers in the order the chosen
 * constructor expects.
 */
package app.access;

import android.content.Context;
import app.catalog.filters.NightEditionCache;
import app.device.AppSettings;
import app.device.ConfigBundle;
import app.device.DeviceIdentity;
import app.device.RemoteConfigStore;
import app.deeplink.DeepLinkRouter;
import app.navigation3.ScreenNavigator;
import app.playback.PlayerViewModel;
import app.reading.ReadingTracker;
import stores.CatalogRepository;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import hotspot.HotspotManager;
import javax.inject.Provider;
import playback.RadioController;
import services.ServiceBinder;

/**
 * The kind passed to the constructor picks the built type: 0 MirovikStatusMonitor, 1
 * CatalogRepository, 2 ConfigBundle, 3 ServiceBinder, 4 DeepLinkRouter, any other value
 * PlayerViewModel.
 */
public final class ServiceFactory implements Provider {
    // Selects which service get() builds from the three providers
    public final int kind;
    /**
     * The slot's expected type varies per kind: kind 2 expects a Context here, kind 4 an
     * AppSettings.
     */
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    /**
     * Every kind, listed or not, stores the same three providers; kind only matters later, in
     * get().
     */
    public ServiceFactory(Provider first, Provider second, Provider third, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                this.firstProvider = first;
                this.secondProvider = second;
                this.thirdProvider = third;
                return;
        }
    }

    @Override // inject.Provider
    public final Object get() {
        // A provider yielding the wrong type fails with ClassCastException at its cast, and only
        // when get() runs. Example: kind 3 takes a Context from the first provider, a
        // DeviceIdentity from the second and a ServiceRepository from the third.
        switch (this.kind) {
            case 0:
                return new MirovikStatusMonitor(
                        (ServiceReachability) this.firstProvider.get(),
                        (HotspotManager) this.secondProvider.get(),
                        (AppSettings) this.thirdProvider.get());
            case 1:
                return new CatalogRepository(
                        (ServiceRepository) this.firstProvider.get(),
                        (NightEditionCache) this.secondProvider.get(),
                        (AppSettings) this.thirdProvider.get());
            case 2:
                return new ConfigBundle(
                        (Context) this.firstProvider.get(),
                        (AppSettings) this.secondProvider.get(),
                        (RemoteConfigStore) this.thirdProvider.get());
            case 3:
                return new ServiceBinder(
                        (Context) this.firstProvider.get(),
                        (DeviceIdentity) this.secondProvider.get(),
                        (ServiceRepository) this.thirdProvider.get());
            case 4:
                return new DeepLinkRouter(
                        (AppSettings) this.firstProvider.get(),
                        (ScreenNavigator) this.secondProvider.get(),
                        (MyLibraryCatalog) this.thirdProvider.get());
            // Any kind outside 0 to 4, negatives included, builds a PlayerViewModel.
            default:
                return new PlayerViewModel(
                        (RadioController) this.firstProvider.get(),
                        (ServiceRepository) this.secondProvider.get(),
                        (ReadingTracker) this.thirdProvider.get());
        }
    }
}
