package hotspot;

import android.content.Context;

import app.access.AlertFactory;
import app.access.ServiceReachability;
import app.device.AppPreferences;
import app.device.AppSettings;
import app.device.RemoteConfigStore;

/**
 * Provider that builds a new HotspotManager on every get(), drawing each dependency from its
 * provider.
 */
public final class HotspotManagerFactory implements il.a_2 {

    public final il.a_2<Context> contextProvider;

    public final il.a_2<ServiceReachability> reachabilityProvider;

    public final il.a_2<AppSettings> settingsProvider;

    public final il.a_2<AppPreferences> preferencesProvider;

    public final il.a_2<AlertFactory> alertFactoryProvider;

    public final il.a_2<RemoteConfigStore> remoteConfigProvider;

    public HotspotManagerFactory(il.a_2<Context> provider, il.a_2<ServiceReachability> provider2, il.a_2<AppSettings> provider3, il.a_2<AppPreferences> provider4, il.a_2<AlertFactory> provider5, il.a_2<RemoteConfigStore> provider6) {
        this.contextProvider = provider;
        this.reachabilityProvider = provider2;
        this.settingsProvider = provider3;
        this.preferencesProvider = provider4;
        this.alertFactoryProvider = provider5;
        this.remoteConfigProvider = provider6;
    }

    @Override
    public Object get() {
        // Remote config is passed wrapped as a provider rather than resolved now, so
        // HotspotManager reads it when it needs it.
        return new HotspotManager(this.contextProvider.get(), this.reachabilityProvider.get(), this.settingsProvider.get(), this.preferencesProvider.get(), this.alertFactoryProvider.get(), zj.b_2.a(this.remoteConfigProvider));
    }
}
