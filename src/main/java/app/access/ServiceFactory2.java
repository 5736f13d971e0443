package app.access;

import android.content.Context;

import app.device.AppPreferences;
import app.device.AppSettings;
import app.device.DeviceIdentity;
import app.migration.MigrationRequest;
import app.navigation3.ScreenNavigator;

import com.evsanor.pressreader.android.core.CoreComponent;
import com.evsanor.pressreader.android.core.auth.AuthManager;

/**
 * One provider class serves three products, chosen by type: 0 builds CoreComponent, 1 builds
 * AuthManager, and anything else builds AppPreferences.
 */
public final class ServiceFactory2 implements il.a_2 {
    public final int type;
    public final il.a_2 firstProvider;
    public final il.a_2 secondProvider;
    public final il.a_2 thirdProvider;
    public final il.a_2 fourthProvider;

    /**
     * All branches store the providers the same way; only the meaning of each slot changes with
     * type.
     */
    public ServiceFactory2(il.a_2 firstProvider, il.a_2 secondProvider, il.a_2 thirdProvider, il.a_2 fourthProvider, int type) {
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

    public static ServiceFactory2 createCoreComponentFactory(il.a_2<Context> contextProvider, il.a_2<AppPreferences> preferencesProvider, il.a_2<DeviceIdentity> deviceIdentityProvider, il.a_2<AppSettings> settingsProvider) {
        return new ServiceFactory2(contextProvider, preferencesProvider, deviceIdentityProvider, settingsProvider, 0);
    }

    public static ServiceFactory2 createPreferencesFactory(il.a_2<Context> contextProvider, il.a_2<AppSettings> settingsProvider, il.a_2<ScreenNavigator> navigatorProvider, il.a_2<DeviceIdentity> deviceIdentityProvider) {
        return new ServiceFactory2(contextProvider, settingsProvider, navigatorProvider, deviceIdentityProvider, 2);
    }

    /**
     * Each call builds a new instance, so nothing is cached here. The casts rely on the providers
     * being passed in the order that matches the type.
     */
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
            case 1: {
                AppPreferences preferences = (AppPreferences) firstProvider.get();
                DeviceIdentity deviceIdentity = (DeviceIdentity) secondProvider.get();
                ServiceManager serviceManager = (ServiceManager) thirdProvider.get();
                MigrationRequest migrationRequest = (MigrationRequest) fourthProvider.get();
                return new AuthManager(preferences, deviceIdentity, serviceManager, migrationRequest);
            }
            default: {
                Context context = (Context) firstProvider.get();
                AppSettings settings = (AppSettings) secondProvider.get();
                // The navigator is wrapped by zj.b_2.a and not fetched right away like the other
                // slots.
                yj.a_2 navigator = zj.b_2.a(thirdProvider);
                DeviceIdentity deviceIdentity = (DeviceIdentity) fourthProvider.get();
                return new AppPreferences(context, settings, navigator, deviceIdentity);
            }
        }
    }
}
