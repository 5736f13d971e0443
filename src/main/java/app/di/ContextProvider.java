package app.di;

import android.content.Context;

import java.util.Objects;

import app.migration.MigrationRequest;
import app.device.DeviceIdentity;
import app.info.GeneralAppInfo;

import javax.inject.Provider;

/**
 * A single Provider class whose id selects what it produces. 0 produces the Context, 1
 * produces a new MigrationRequest, and any other value produces GeneralAppInfo.
 */
public final class ContextProvider implements Provider {
    public final int id;
    public final ContextModule module;

    /**
     * Every branch stores the same module. Only id changes the behaviour of get().
     */
    public ContextProvider(ContextModule contextModule, int id) {
        this.id = id;
        if (id != 1) {
            if (id != 2) {
                this.module = contextModule;
                return;
            }
            this.module = contextModule;
            return;
        }
        this.module = contextModule;
    }

    public static ContextProvider createContext(ContextModule contextModule) {
        return new ContextProvider(contextModule, 0);
    }

    public static ContextProvider createGeneralAppInfo(ContextModule contextModule) {
        return new ContextProvider(contextModule, 2);
    }

    public static Context provideContext(ContextModule contextModule) {
        Context c = contextModule.appContext;
        Objects.requireNonNull(c, "Cannot return null from a non-@Nullable @Provides method");
        return c;
    }

    @Override
    public Object get() {
        switch (this.id) {
            case 0:
                return provideContext(this.module);
            case 1: {
                Objects.requireNonNull(this.module);
                return new MigrationRequest();
            }
            default: {
                // Reads AppContainer.getInstance(), so this branch may only run after the
                // container instance is published. During construction it is still null.
                Objects.requireNonNull(this.module);
                DeviceIdentity generalInfo = AppContainer.getInstance().generalInfo;
                // The client info the requests carry: the SDK and app versions, the device's maker
                // and model, the affiliation, the default service, an empty device user name (the
                // billing form sends it as it is), the network operator and the client number.
                return new GeneralAppInfo(generalInfo.sdkVersion, generalInfo.versionName, generalInfo.manufacturer,
                        generalInfo.model, generalInfo.getAffiliation(), generalInfo.serviceName, "",
                        generalInfo.getNetworkOperatorName(), generalInfo.getClientNumber());
            }
        }
    }
}
