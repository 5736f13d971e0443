package analytics2;

import analytics3.ContentLoader;

import app.access.ServiceReachability;
import app.access.ServiceRepository;
import app.catalog.filters.NightEditionCache;
import app.catalog.filters.NightEditionStorage;
import app.catalog2.ApiClient;
import app.catalog2.NetworkReachability;
import app.catalog2.TrialEligibilityLoader;
import app.di.ViewModelFactory;
import app.device.AppSettings;
import app.device.DeviceIdentity;
import app.network.SoapClient;
import app.offline.OfflineActionStore;
import app.reading.ReadingMapService;
import app.sync.PurchaseHistoryClient;
import app.sync.PurchaseRestoreClient;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import collections.CollectionsRepository;
import collections.ViewModelModule;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;

import hotspot.HotspotManager;

import javax.inject.Provider;

import devicemanagement.NotificationHelper;

import java.util.Map;
import java.util.Set;

/**
 * One factory class serves many bindings: providerId picks which object get() builds, and provider
 * supplies that object's single dependency.
 */
public final class ProviderFactory implements Provider {
    public final int providerId;
    public final Provider<Set<AnalyticsEvents>> provider;

    /**
     * Every branch stores the same provider, so the id only matters later in get(). The id is not
     * checked here, so an id outside 0..16 still builds an object: get() sends it to the default
     * case.
     */
    public ProviderFactory(Provider set, int providerId) {
        this.providerId = providerId;
        switch (providerId) {
            case 1:
                this.provider = set;
                return;
            case 2:
                this.provider = set;
                return;
            case 3:
                this.provider = set;
                return;
            case 4:
                this.provider = set;
                return;
            case 5:
                this.provider = set;
                return;
            case 6:
                this.provider = set;
                return;
            case 7:
                this.provider = set;
                return;
            case 8:
                this.provider = set;
                return;
            case 9:
                this.provider = set;
                return;
            case 10:
                this.provider = set;
                return;
            case 11:
                this.provider = set;
                return;
            case 12:
                this.provider = set;
                return;
            case 13:
                this.provider = set;
                return;
            case 14:
                this.provider = set;
                return;
            case 15:
                this.provider = set;
                return;
            case 16:
                this.provider = set;
                return;
            case 17:
                this.provider = set;
                return;
            default:
                this.provider = set;
                return;
        }
    }

    /**
     * Id 13 makes get() build a PurchaseRestoreClient from the SoapClient.
     */
    public static ProviderFactory createForSession(Provider<SoapClient> provider) {
        return new ProviderFactory(provider, 13);
    }

    /**
     * Id 14 makes get() build a NotificationHelper from the Context.
     */
    public static ProviderFactory createForContext(Provider<Context> provider) {
        return new ProviderFactory(provider, 14);
    }

    /**
     * Id 15 makes get() build an EditorController from the view-model map.
     */
    public static ProviderFactory createForViewModelMap(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> provider) {
        return new ProviderFactory(provider, 15);
    }

    /**
     * Id 6 makes get() build an AppSettings from the Context.
     */
    public static ProviderFactory createForAppContext(Provider<Context> provider) {
        return new ProviderFactory(provider, 6);
    }

    /**
     * Id 7 makes get() build a DeviceIdentity from the Context.
     */
    public static ProviderFactory createForConfig(Provider<Context> provider) {
        return new ProviderFactory(provider, 7);
    }

    /**
     * Builds a new object on every call and caches nothing. The id must match the type the
     * provider yields. A mismatch compiles, then fails here with a ClassCastException when the
     * provider's value is cast.
     */
    @Override // inject.Provider
    public Object get() {
        switch (this.providerId) {
            case 0:
                // Id 0 passes the provider's value through uncast, so it must already be the type
                // the tracker's constructor takes.
                return new CompositeAnalyticsTracker(this.provider.get());
            case 1:
                return new AnalyticsTracker((HotspotManager) (Object) this.provider.get());
            case 2:
                return new ContentLoader((Context) this.provider.get());
            case 3:
                return new ReadingMapService((ApiClient) (Object) this.provider.get());
            case 4:
                return new NightEditionCache((NightEditionStorage) (Object) this.provider.get());
            case 5:
                return new NightEditionStorage((Context) this.provider.get());
            case 6:
                return new AppSettings((Context) this.provider.get());
            case 7:
                return new DeviceIdentity((Context) this.provider.get());
            case 8:
                return new MyLibraryCatalog((ServiceRepository) (Object) this.provider.get());
            case 9:
                return new NetworkReachability((AppSettings) (Object) this.provider.get());
            case 10:
                return new ApiClient((ServiceReachability) (Object) this.provider.get());
            case 11:
                return new TrialEligibilityLoader((ServiceRepository) (Object) this.provider.get());
            case 12:
                return new PurchaseHistoryClient((SoapClient) (Object) this.provider.get());
            case 13:
                return new PurchaseRestoreClient((SoapClient) (Object) this.provider.get());
            case 14:
                return new NotificationHelper((Context) this.provider.get());
            case 15:
                return new ViewModelFactory((Map) this.provider.get());
            case 16:
                return new ViewModelModule((ServiceRepository) (Object) this.provider.get());
            // Id 17 and any id not listed above land here.
            default:
                return new OfflineActionStore((CollectionsRepository) (Object) this.provider.get());
        }
    }
}
