/*
 * Supplies either the SOAP client or a PurchaseSyncConfig wrapping one, chosen by constructor: a
 * ContextModule sets id 0 and a BillingModule sets id 1. For id 0, get combines the context, app
 * info and ServerSettings from its providers with a host resolver, a connectivity checker, the
 * stored push id, the default locale and the package name. For id 1 the three providers are read
 * as context, device identity and SOAP client and passed to providePurchaseSyncConfig.
 */
package app.di;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Locale;
import java.util.Objects;

import javax.inject.Provider;

import checks.Checks;

import app.article3.SharedFlag;
import hosts.DefaultHostResolver;
import routing.BoundedHostResolver;
import app.device.DeviceIdentity;
import app.info.GeneralAppInfo;
import app.logging.HttpLogTree;
import app.network.ServerSettings;
import app.network.SoapClient;
import app.sync.PurchaseSyncConfig;
import billing.BillingModule;
import connectivity.ConnectivityChecker;

public final class SoapClientProvider implements Provider {
    public final int id;
    public final Object module;
    public final Provider<Context> contextProvider;
    public final Provider<GeneralAppInfo> generalInfoProvider;
    public final Provider<ServerSettings> cacheProvider;

    public SoapClientProvider(ContextModule module, Provider contextProvider,
                              Provider generalInfoProvider, Provider cacheProvider) {
        this.id = 0;
        this.module = module;
        this.contextProvider = contextProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.cacheProvider = cacheProvider;
    }

    public SoapClientProvider(BillingModule module, Provider contextProvider,
                              Provider generalInfoProvider, Provider cacheProvider) {
        this.id = 1;
        this.module = module;
        this.contextProvider = contextProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public Object get() {
        switch (this.id) {
            case 1:
                return providePurchaseSyncConfig((BillingModule) module, contextProvider.get(),
                        (DeviceIdentity) (Object) generalInfoProvider.get(), (SoapClient) (Object) cacheProvider.get());
            default: {
                ContextModule module = (ContextModule) this.module;
                Context context = this.contextProvider.get();
                GeneralAppInfo generalAppInfo = this.generalInfoProvider.get();
                ServerSettings serverSettings = this.cacheProvider.get();
                Objects.requireNonNull(module);
                SoapClient soapClient;
                // The host resolver is picked by SharedFlag at build time, BoundedHostResolver(16)
                // when the flag is true and DefaultHostResolver otherwise, and the locale is fixed
                // at that moment too. Reading the push id needs AppContainer.instance to be set
                // already.
                soapClient = new SoapClient(context, SharedFlag.flag.get() ? new BoundedHostResolver(16) : new DefaultHostResolver(),
                        new ConnectivityChecker((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)),
                        serverSettings, generalAppInfo, AppContainer.getInstance().getPreferences().pushId,
                        Locale.getDefault(), context.getPackageName(), new HttpLogTree());
                return soapClient;
            }
        }
    }

    /**
     * Static, so it can also be called directly without a provider; all four parameters are
     * checked before PurchaseSyncConfig is built.
     */
    public static PurchaseSyncConfig providePurchaseSyncConfig(BillingModule resourceModule, Context context,
                                                               DeviceIdentity deviceIdentity, SoapClient soapClient) {
        Objects.requireNonNull(resourceModule);
        Checks.requireParam(context, "context");
        Checks.requireParam(deviceIdentity, "generalInfo");
        Checks.requireParam(soapClient, "requestHelper");
        return new PurchaseSyncConfig(soapClient, true, deviceIdentity, context);
    }
}
