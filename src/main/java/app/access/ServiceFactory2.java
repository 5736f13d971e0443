/*
 * Provider that builds one of three objects chosen by type: a CoreComponent for 0, an AuthManager
 * for 1, and AppPreferences for 2 or any other value. The four provider slots mean different
 * dependencies for each type, and get() reads them in that type's order. Every get() fetches fresh
 * values from the slots and builds a new object.
 */
package app.access;

import android.content.Context;

import app.device.AppPreferences;
import app.device.AppSettings;
import app.device.DeviceIdentity;
import app.migration.MigrationRequest;
import app.navigation3.ScreenNavigator;

import com.evsanor.pressreader.android.core.CoreComponent;
import com.evsanor.pressreader.android.core.auth.AuthManager;
import dagger.internal.DoubleCheck;

public final class ServiceFactory2 implements javax.inject.Provider {
    public final int type;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;

    /**
     * Every type stores the four providers in the same slots, so callers must pass them in the
     * order get() reads for the chosen type.
     */
    public ServiceFactory2(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider, int type) {
        this.type = type;
        if (type != 1) {
            if (type != 2) {
                this.firstProvider = firstProvider;
                this.secondProvider = secondProvider;
                this.thirdProvider = thirdProvider;
                this.fourthProvider = fourthProvider;
                return;
            }
            this.firstProvider = firstProvider;
            this.secondProvider = secondProvider;
            this.thirdProvider = thirdProvider;
            this.fourthProvider = fourthProvider;
            return;
        }
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    /**
     * For type 0 the slots hold context, preferences, device identity and settings.
     */
    public static ServiceFactory2 createCoreComponentFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AppPreferences> preferencesProvider, javax.inject.Provider<DeviceIdentity> deviceIdentityProvider, javax.inject.Provider<AppSettings> settingsProvider) {
        return new ServiceFactory2(contextProvider, preferencesProvider, deviceIdentityProvider, settingsProvider, 0);
    }

    /**
     * For type 2 the slots hold context, settings, navigator and device identity.
     */
    public static ServiceFactory2 createPreferencesFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AppSettings> settingsProvider, javax.inject.Provider<ScreenNavigator> navigatorProvider, javax.inject.Provider<DeviceIdentity> deviceIdentityProvider) {
        return new ServiceFactory2(contextProvider, settingsProvider, navigatorProvider, deviceIdentityProvider, 2);
    }

    @Override
    public Object get() {
        switch (type) {
            case 0: {
                Context context = (Context) firstProvider.get();
                AppPreferences preferences = (AppPreferences) secondProvider.get();
                DeviceIdentity deviceIdentity = (DeviceIdentity) thirdProvider.get();
                AppSettings settings = (AppSettings) fourthProvider.get();
                return new CoreComponent(context, preferences, deviceIdentity, settings);
            }
            // For type 1 the slots are read as preferences, device identity, service repository
            // and migration request.
            case 1: {
                AppPreferences preferences = (AppPreferences) firstProvider.get();
                DeviceIdentity deviceIdentity = (DeviceIdentity) secondProvider.get();
                ServiceRepository serviceManager = (ServiceRepository) thirdProvider.get();
                MigrationRequest migrationRequest = (MigrationRequest) fourthProvider.get();
                return new AuthManager(preferences, deviceIdentity, serviceManager, migrationRequest);
            }
            default: {
                Context context = (Context) firstProvider.get();
                AppSettings settings = (AppSettings) secondProvider.get();
                // The navigator is wrapped by DoubleCheck.lazy and not fetched right away like the other
                // slots.
                dagger.Lazy navigator = DoubleCheck.lazy(thirdProvider);
                DeviceIdentity deviceIdentity = (DeviceIdentity) fourthProvider.get();
                // The lazy wrapper keeps the navigator after its first fetch, so AppPreferences
                // reuses a single instance.
                return new AppPreferences(context, settings, navigator, deviceIdentity);
            }
        }
    }
}
