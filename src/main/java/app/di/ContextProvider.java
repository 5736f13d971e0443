package app.di;

import android.content.Context;

import java.util.Objects;

import app.migration.MigrationRequest;
import app.device.DeviceIdentity;
import app.info.GeneralAppInfo;

import injection.InstanceSource;

/**
 * A single InstanceSource class whose id selects what it produces. 0 produces the Context, 1
 * produces a new MigrationRequest, and any other value produces GeneralAppInfo.
 */
public final class ContextProvider implements InstanceSource {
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
                // activeDeviceId switches to the test device id when the debug setting is on.
                // deviceId always carries the real id.
                String activeDeviceId = AppContainer.getInstance().getSettings().debugSettings.useTestDevice
                        ? generalInfo.testDeviceId : generalInfo.deviceId;
                String deviceId = generalInfo.deviceId;
                String productName = generalInfo.productName;
                String productVersion = generalInfo.productVersion;
                String deviceModel = generalInfo.deviceModel;
                String osVersion = generalInfo.osVersion;
                String language = generalInfo.language;
                String clientType = generalInfo.clientType;
                int buildNumber = generalInfo.getBuildNumber();
                return new GeneralAppInfo(activeDeviceId, deviceId, productName, productVersion, deviceModel,
                        osVersion, language, clientType, buildNumber);
            }
        }
    }
}
