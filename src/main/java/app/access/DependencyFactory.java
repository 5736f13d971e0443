/*
 * A single Provider class that builds one of three repositories, chosen by the kind code fixed at
 * construction: 0 builds a ServiceRepository, 1 a SubscriptionRepository, and any other value an
 * AccountInfoRepository. The static create methods fix both the kind and what the five stored
 * providers supply, so get() can cast each provider's result to the type its branch expects. Each
 * get() call builds a new instance; nothing is cached here.
 */
package app.access;

import android.content.Context;

import app.account.xml.AccountStatusConverter;
import app.account.xml.ConfigConverter;
import app.account.xml.PayloadConverter;
import app.account.xml.RegistrationConfigConverter;
import app.cache.ResponseCache;
import app.cache.SubscriptionCache;
import app.catalog2.TrialEligibilityLoader;
import app.device.AppSettings;
import app.device.DeviceIdentity;
import app.issues4.AccountInfoRepository;
import app.issues4.SubscriptionRepository;
import app.sync.PurchaseRestoreClient;
import app.sync.SessionRequest;
import com.evsanor.pressreader.android.core.DatabaseHelper;
import javax.inject.Provider;

public final class DependencyFactory implements Provider {
    /**
     * The five provider fields are named for the kind-0 arguments. For kinds 1 and 2 they hold
     * other types, as the create method signatures show, so their names do not describe their
     * contents in those branches.
     */
    public final Provider dbProvider;
    public final Provider contextProvider;
    public final Provider generalInfoProvider;
    public final Provider appConfigProvider;
    public final Provider subscriptionsProvider;
    /**
     * Selects the branch in get(). A kind that does not match the stored providers makes the casts
     * in get() throw ClassCastException.
     */
    public final int kind;

    /**
     * Kind 2: the five providers feed the AccountInfoRepository constructor in the order given
     * here.
     */
    public static DependencyFactory createReader(Provider<SessionRequest> sessionRequestProvider, Provider<ResponseCache> responseCacheProvider, Provider<AccountStatusConverter> accountStatusProvider, Provider<RegistrationConfigConverter> registrationConfigProvider, Provider<PayloadConverter> payloadConverterProvider) {
        DependencyFactory dependencyFactory = new DependencyFactory(sessionRequestProvider, responseCacheProvider, accountStatusProvider, registrationConfigProvider, payloadConverterProvider, 2);
        return dependencyFactory;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                Context context = (Context) contextProvider.get();
                DatabaseHelper db = (DatabaseHelper) dbProvider.get();
                DeviceIdentity generalInfo = (DeviceIdentity) generalInfoProvider.get();
                AppSettings appConfiguration = (AppSettings) appConfigProvider.get();
                SubscriptionCache subscriptionsCache = (SubscriptionCache) subscriptionsProvider.get();
                return new ServiceRepository(context, db, generalInfo, appConfiguration, subscriptionsCache);
            }
            case 1:
                return new SubscriptionRepository((PurchaseRestoreClient) contextProvider.get(), (SubscriptionCache) dbProvider.get(), (TrialEligibilityLoader) generalInfoProvider.get(), (ConfigConverter) appConfigProvider.get(), (AppSettings) subscriptionsProvider.get());
            default:
                return new AccountInfoRepository((SessionRequest) contextProvider.get(), (ResponseCache) dbProvider.get(), (AccountStatusConverter) generalInfoProvider.get(), (RegistrationConfigConverter) appConfigProvider.get(), (PayloadConverter) subscriptionsProvider.get());
        }
    }

    /**
     * The first argument goes to contextProvider and the second to dbProvider. Every branch of
     * get() reads the fields in that order, so each create method passes its providers in
     * constructor-argument order.
     */
    public DependencyFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, int i) {
        this.kind = i;
        this.contextProvider = provider;
        this.dbProvider = provider2;
        this.generalInfoProvider = provider3;
        this.appConfigProvider = provider4;
        this.subscriptionsProvider = provider5;
    }

    /**
     * Kind 0: context, database helper, device identity, settings and subscription cache, in the
     * ServiceRepository constructor's order.
     */
    public static DependencyFactory createServiceRepository(Provider<Context> contextProvider, Provider<DatabaseHelper> dbProvider, Provider<DeviceIdentity> generalInfoProvider, Provider<AppSettings> appConfigProvider, Provider<SubscriptionCache> subscriptionsProvider) {
        return new DependencyFactory(contextProvider, dbProvider, generalInfoProvider, appConfigProvider, subscriptionsProvider, 0);
    }

    /**
     * Kind 1: the restore client, cache, trial loader, config converter and settings feed the
     * SubscriptionRepository constructor in this order.
     */
    public static DependencyFactory createCoordinator(Provider<PurchaseRestoreClient> contextProvider, Provider<SubscriptionCache> dbProvider, Provider<TrialEligibilityLoader> generalInfoProvider, Provider<ConfigConverter> appConfigProvider, Provider<AppSettings> subscriptionsProvider) {
        return new DependencyFactory(contextProvider, dbProvider, generalInfoProvider, appConfigProvider, subscriptionsProvider, 1);
    }
}
