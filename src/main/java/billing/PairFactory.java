package billing;

import android.content.Context;

import javax.inject.Provider;

import app.access.ServiceReachability;
import app.access.ServiceRepository;
import app.catalog2.NetworkReachability;
import app.device.RemoteConfigStore;
import app.interests.sync.UserConfigStore;
import bindings.BindingHelpers;

/**
 * One provider class for the app graph's objects built from two other providers; the id picks the
 * product: 2 the ServiceReachability, 3 the RemoteConfigStore, 5 the UserConfigStore.
 */
public final class PairFactory implements Provider {
    public final int id;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public PairFactory(Provider firstProvider, Provider secondProvider, int id) {
        this.id = id;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * The session request the account calls go through, from the SOAP client and the app's info.
     */
    public static Provider createSubscription(Provider soapClientProvider, Provider appInfoProvider) {
        return BindingHelpers.createSessionRequest(soapClientProvider, appInfoProvider);
    }

    /**
     * Each call builds a new instance; the graph keeps one by wrapping this provider.
     */
    @Override
    public Object get() {
        switch (id) {
            case 2:
                return new ServiceReachability((NetworkReachability) firstProvider.get(),
                        (ServiceRepository) secondProvider.get());
            case 3:
                return new RemoteConfigStore((Context) firstProvider.get(), (ServiceRepository) secondProvider.get());
            default:
                return new UserConfigStore((Context) firstProvider.get(), (ServiceRepository) secondProvider.get());
        }
    }
}
