/*
 * Provider that builds a new HotspotManager on each get() call from six injected providers. It
 * adds no caching of its own, so how many managers exist depends on how the provider is bound.
 */
package hotspot;

import android.content.Context;

import app.access.AlertFactory;
import app.access.ServiceReachability;
import app.device.AppPreferences;
import app.device.AppSettings;
import app.device.RemoteConfigStore;
import dagger.internal.DoubleCheck;

public final class HotspotManagerFactory implements javax.inject.Provider {

    public final javax.inject.Provider<Context> contextProvider;

    public final javax.inject.Provider<ServiceReachability> reachabilityProvider;

    public final javax.inject.Provider<AppSettings> settingsProvider;

    public final javax.inject.Provider<AppPreferences> preferencesProvider;

    public final javax.inject.Provider<AlertFactory> alertFactoryProvider;

    public final javax.inject.Provider<RemoteConfigStore> remoteConfigProvider;

    public HotspotManagerFactory(javax.inject.Provider<Context> provider, javax.inject.Provider<ServiceReachability> provider2, javax.inject.Provider<AppSettings> provider3, javax.inject.Provider<AppPreferences> provider4, javax.inject.Provider<AlertFactory> provider5, javax.inject.Provider<RemoteConfigStore> provider6) {
        this.contextProvider = provider;
        this.reachabilityProvider = provider2;
        this.settingsProvider = provider3;
        this.preferencesProvider = provider4;
        this.alertFactoryProvider = provider5;
        this.remoteConfigProvider = provider6;
    }

    @Override
    public Object get() {
        // DoubleCheck.lazy wraps the remote config provider, so RemoteConfigStore is obtained only
        // at the manager's first settingsProvider.get() call and then reused.
        return new HotspotManager(this.contextProvider.get(), this.reachabilityProvider.get(), this.settingsProvider.get(), this.preferencesProvider.get(), this.alertFactoryProvider.get(), DoubleCheck.lazy(this.remoteConfigProvider));
    }
}
