/*
 * Builds the application's dependency graph once, in the constructor, as javax.inject providers
 * stored in public fields. Each provider is made from a module or factory and handed the providers
 * it depends on, so the statements run in dependency order: context first, then app info, server
 * settings and the SOAP client, then the billing, device, service, subscription and account
 * providers that read them. Most providers are wrapped in Dagger's DoubleCheck, so each yields one
 * cached instance for this component. The constructor ends by gathering four providers into a
 * class-keyed map and building the ViewModelFactory provider from it; the result is exposed
 * through fields and getters.
 */
package app.di2;

import modules.AppModule;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import ads.AdvertisementViewBuilder;

import app.access.DependencyFactory;
import app.access.ServiceFactory;
import app.access.ServiceRepository;
import app.account.xml.AccountStatusConverter;
import app.account.xml.AccountStatusConverterProvider;
import app.account.xml.ConfigConverter;
import app.account.xml.ConfigConverterProvider;
import app.account.xml.PayloadConverter;
import app.account.xml.PayloadConverterProvider;
import app.state2.StateStore;
import app.account.xml.RegistrationConfigConverter;
import app.account.xml.RegistrationConfigConverterProvider;
import app.cache.ResponseCache;
import app.cache.ResponseCacheProvider;
import app.cache.SubscriptionCache;
import app.cache.SubscriptionCacheProvider;
import app.device.AppPreferences;
import app.device.AppSettings;
import app.device.DeviceIdentity;
import app.di.ContextModule;
import app.di.ContextProvider;
import app.di.DataSourceFactory;
import app.di.DataSourceModule;
import app.di.IssueRepositoryProvider;
import app.di.ModuleDeps;
import app.di.ComponentFactory;
import app.di.SoapClientProvider;
import app.di.ViewModelFactory;
import app.info.GeneralAppInfo;
import app.issues.PaymentViewModel;
import app.issues.PremiumViewModelFactory;
import app.navigation3.ScreenNavigator;
import app.network.ServerSettings;
import app.network.SoapClient;
import app.provider.ModuleProvider;
import app.provider.PresenterModule;
import app.issues4.AccountInfoRepository;
import app.issues4.IssueRepository;
import app.issues4.SubscriptionRepository;
import app.sync.PurchaseHistoryClient;
import app.sync.PurchaseRestoreClient;
import app.sync.PurchaseSyncConfig;
import app.sync.SessionRequest;

import lormerex.ArticlesViewModel;
import lormerex.NetworkModule;

import billing2.BillingWrapper;

import bindings.BindingHelpers;

import com.evsanor.pressreader.android.core.DatabaseHelper;

import analytics.AnalyticsTracker;
import analytics2.ProviderFactory;

import java.util.Map;
import java.util.Objects;

import app.devicemanagement.NotificationHelper;

import onboarding2.OnboardingViewModel;
import onboarding2.OnboardingViewModelProvider;

import billing.BillingModule;

import app.catalog2.TrialEligibilityLoader;
import dagger.internal.DoubleCheck;

public final class AppComponent2
    implements AppComponent
{

    /**
     * Each provider is created before any provider that takes it. Bound method references such as
     * this.contextProvider::get read the field when the reference is made, so moving a statement
     * above the assignment it depends on throws NullPointerException during construction.
     */
    public AppComponent2(PresenterModule presenterModule1, NetworkModule networkModule, DataSourceModule dataSourceModule, ContextModule contextModule1, BillingModule billingModule, ModuleDeps moduleDeps, AppModule appmodule)
    {
        appModule = dataSourceModule;
        // The network and advertisement factories are stored in their fields inside the call and
        // passed straight into the articles view model provider, which is not wrapped in
        // DoubleCheck.
        articlesViewModelProvider = BindingHelpers.createArticlesViewModel(networkServiceProvider = new DataSourceFactory(networkModule), this.advertisementViewBuilderProvider = new DataSourceFactory(dataSourceModule));
        // contextProvider is first assigned here; every later use of this.contextProvider,
        // including the method references, needs this statement to come first.
        notificationHelperProvider = ProviderFactory.createForContext(this.contextProvider = ContextProvider.createContext(contextModule1));
        javax.inject.Provider appPreferences = ProviderFactory.createForConfig(this.contextProvider);
        // A provider is wrapped in DoubleCheck only when it is not one already, so it is never wrapped
        // twice; the same check repeats for each provider below.
        this.appPreferencesProvider = !(appPreferences instanceof DoubleCheck) ? DoubleCheck.provider(appPreferences) : appPreferences;
        javax.inject.Provider appInfo = ContextProvider.createGeneralAppInfo(contextModule1);
        appInfoProvider = !(appInfo instanceof DoubleCheck) ? DoubleCheck.provider(appInfo) : appInfo;
        // The settings receive the context through a method reference, so the context provider is
        // asked each time the settings provider calls it, not at this line.
        javax.inject.Provider serverSettings = ComponentFactory.createProvider(contextModule1, this.contextProvider::get);
        if (!(serverSettings instanceof DoubleCheck))
        {
            serverSettings = DoubleCheck.provider(serverSettings);
        }
        serverSettingsProvider = serverSettings;
        // The SOAP client takes the already wrapped app info and server settings, so it sees the
        // same cached instances as every other consumer.
        javax.inject.Provider soapClient = new SoapClientProvider(contextModule1, this.contextProvider::get, appInfoProvider::get, serverSettings::get);
        if (!(soapClient instanceof DoubleCheck))
        {
            soapClient = DoubleCheck.provider(soapClient);
        }
        soapClientProvider = soapClient;
        // The history client factory is stored in its field and, cast back, in a local, because
        // the issue repository below takes the concrete SoapClientProvider; its soapClient::get
        // points at the cached client.
        SoapClientProvider historyClientFactory = (SoapClientProvider) (purchaseHistoryClientProvider = new SoapClientProvider(billingModule, this.contextProvider::get, this.appPreferencesProvider::get, soapClient::get));
        DataSourceFactory converterFactory = (DataSourceFactory) (purchaseConverterProvider = new DataSourceFactory(billingModule));
        // The issue repository gets the raw history client factory and the converter holder
        // instance rather than DoubleCheck wrappers, and is itself left unwrapped.
        this.issueRepositoryProvider = new IssueRepositoryProvider(billingModule, historyClientFactory, ConfigConverterProvider.InstanceHolder.INSTANCE);
        javax.inject.Provider syncConfig = ProviderFactory.createForSession(soapClient);
        purchaseSyncConfigProvider = !(syncConfig instanceof DoubleCheck) ? DoubleCheck.provider(syncConfig) : syncConfig;
        javax.inject.Provider subscriptionCache = SubscriptionCacheProvider.Holder.INSTANCE;
        this.subscriptionCacheProvider = !(subscriptionCache instanceof DoubleCheck) ? DoubleCheck.provider(subscriptionCache) : subscriptionCache;
        javax.inject.Provider appSettings = ProviderFactory.createForAppContext(this.contextProvider);
        if (!(appSettings instanceof DoubleCheck))
        {
            appSettings = DoubleCheck.provider(appSettings);
        }
        this.appSettingsProvider = appSettings;
        // The navigator provider is stored in its field and kept as a local so the device identity
        // provider below can take it.
        DataSourceFactory navigatorFactory = (DataSourceFactory) (screenNavigatorProvider = new DataSourceFactory(moduleDeps));
        // Takes the wrapped appSettings local, the same object just stored in appSettingsProvider.
        javax.inject.Provider deviceIdentity = app.access.ServiceFactory2.createPreferencesFactory(this.contextProvider, appSettings, navigatorFactory, this.appPreferencesProvider);
        if (!(deviceIdentity instanceof DoubleCheck))
        {
            deviceIdentity = DoubleCheck.provider(deviceIdentity);
        }
        deviceIdentityProvider = deviceIdentity;
        javax.inject.Provider serviceManager = app.access.ServiceFactory2.createCoreComponentFactory(this.contextProvider, deviceIdentity, this.appPreferencesProvider, this.appSettingsProvider);
        if (!(serviceManager instanceof DoubleCheck))
        {
            serviceManager = DoubleCheck.provider(serviceManager);
        }
        serviceManagerProvider = serviceManager;
        // The service repository depends on the cached service manager, preferences, settings and
        // subscription cache, all of which are wrapped by this point.
        javax.inject.Provider serviceRepository = DependencyFactory.createServiceRepository(this.contextProvider, serviceManager, this.appPreferencesProvider, this.appSettingsProvider, this.subscriptionCacheProvider);
        if (!(serviceRepository instanceof DoubleCheck))
        {
            serviceRepository = DoubleCheck.provider(serviceRepository);
        }
        serviceRepositoryProvider = serviceRepository;
        // Not wrapped; it takes the cached service repository.
        servicePresenterProvider = new ModuleProvider(presenterModule1, serviceRepository);
        javax.inject.Provider configConverter = ConfigConverterProvider.InstanceHolder.INSTANCE;
        if (!(configConverter instanceof DoubleCheck))
        {
            configConverter = DoubleCheck.provider(configConverter);
        }
        configConverterProvider = configConverter;
        // Consumes the sync config, subscription cache, presenter, config converter and settings
        // providers built above; the converter passed here is the wrapped one, unlike the one
        // given to the issue repository.
        javax.inject.Provider subscriptionRepository = DependencyFactory.createCoordinator(purchaseSyncConfigProvider, this.subscriptionCacheProvider, servicePresenterProvider, configConverter, this.appSettingsProvider);
        this.subscriptionRepositoryProvider = !(subscriptionRepository instanceof DoubleCheck) ? DoubleCheck.provider(subscriptionRepository) : subscriptionRepository;
        javax.inject.Provider sessionRequest = BindingHelpers.createSessionRequest(soapClientProvider, appInfoProvider);
        sessionRequestProvider = !(sessionRequest instanceof DoubleCheck) ? DoubleCheck.provider(sessionRequest) : sessionRequest;
        javax.inject.Provider responseCache = ResponseCacheProvider.Holder.INSTANCE;
        responseCacheProvider = !(responseCache instanceof DoubleCheck) ? DoubleCheck.provider(responseCache) : responseCache;
        javax.inject.Provider accountStatusConverter = AccountStatusConverterProvider.InstanceHolder.INSTANCE;
        accountStatusConverterProvider = !(accountStatusConverter instanceof DoubleCheck) ? DoubleCheck.provider(accountStatusConverter) : accountStatusConverter;
        javax.inject.Provider registrationConfigConverter = RegistrationConfigConverterProvider.InstanceHolder.INSTANCE;
        registrationConfigConverterProvider = !(registrationConfigConverter instanceof DoubleCheck) ? DoubleCheck.provider(registrationConfigConverter) : registrationConfigConverter;
        javax.inject.Provider payloadConverter = PayloadConverterProvider.InstanceHolder.INSTANCE;
        if (!(payloadConverter instanceof DoubleCheck))
        {
            payloadConverter = DoubleCheck.provider(payloadConverter);
        }
        payloadConverterProvider = payloadConverter;
        // Reads the session request, response cache and three converter providers; all five are
        // wrapped before this call.
        javax.inject.Provider accountInfoRepository = DependencyFactory.createReader(sessionRequestProvider, responseCacheProvider, accountStatusConverterProvider, registrationConfigConverterProvider, payloadConverter);
        accountInfoRepositoryProvider = !(accountInfoRepository instanceof DoubleCheck) ? DoubleCheck.provider(accountInfoRepository) : accountInfoRepository;
        billingWrapperProvider = new ModuleProvider(billingModule, this.contextProvider);
        // Restore client factory built over the cached SOAP client.
        ProviderFactory restoreClientFactory = new ProviderFactory(soapClientProvider, 12);
        javax.inject.Provider restoreClient;
        if ((Object) restoreClientFactory instanceof DoubleCheck)
        {
            restoreClient = restoreClientFactory;
        } else
        {
            restoreClient = DoubleCheck.provider(restoreClientFactory);
        }
        purchaseRestoreClientProvider = restoreClient;
        // Draws on the issue, subscription and account repositories, the billing wrapper, the
        // settings and the wrapped restore client, and is stored without a DoubleCheck wrapper.
        paymentViewModelProvider = new PremiumViewModelFactory(this.contextProvider, this.issueRepositoryProvider, this.subscriptionRepositoryProvider, accountInfoRepositoryProvider, billingWrapperProvider, this.appSettingsProvider, restoreClient);
        // View model providers keyed by their class
        zj.c_2.b_2 builder = zj.c_2.a(4);
        // A null provider fails here with a NullPointerException whose message is "provider",
        // before it can enter the map.
        Objects.requireNonNull(articlesViewModelProvider, "provider");
        builder.a.put(ArticlesViewModel.class, articlesViewModelProvider);
        Objects.requireNonNull(notificationHelperProvider, "provider");
        builder.a.put(NotificationHelper.class, notificationHelperProvider);
        // The onboarding provider is a holder instance and is put without that null check.
        OnboardingViewModelProvider onboardingViewModel = OnboardingViewModelProvider.InstanceHolder.INSTANCE;
        builder.a.put(OnboardingViewModel.class, onboardingViewModel);
        Objects.requireNonNull(paymentViewModelProvider, "provider");
        builder.a.put(PaymentViewModel.class, paymentViewModelProvider);
        // viewModelFactories keeps the finished map provider, and the ViewModelFactory provider
        // built from it is wrapped, so the factory is created once per component.
        javax.inject.Provider factoryProvider = ProviderFactory.createForViewModelMap(viewModelFactories = builder.a());
        viewModelFactory = !(factoryProvider instanceof DoubleCheck) ? DoubleCheck.provider(factoryProvider) : factoryProvider;
    }

    /**
     * The form AppInitializer builds it with: the container's data-source module and navigation
     * holder (its ModuleDeps) take the places of the core and common modules.
     */
    public AppComponent2(PresenterModule presenterModule, NetworkModule networkModule, app.reader.actions.CoreModule coreModule, ContextModule contextModule, BillingModule billingModule, app.reader.actions.CommonModule commonModule)
    {
        // All wiring happens in the main constructor. The container's appPrefsHolder and
        // moduleDeps are read at this moment, so it must already hold them, and a new AppModule
        // fills the last parameter.
        this(presenterModule, networkModule, app.di.AppContainer.getInstance().appPrefsHolder, contextModule, billingModule, app.di.AppContainer.getInstance().moduleDeps, new AppModule());
    }

    /**
     * The data-source module the component was built with.
     */
    public final DataSourceModule appModule;
    public javax.inject.Provider<AnalyticsTracker> networkServiceProvider;
    public javax.inject.Provider<AdvertisementViewBuilder> advertisementViewBuilderProvider;
    public javax.inject.Provider<ArticlesViewModel> articlesViewModelProvider;
    /**
     * Supplies the Context to most providers built here; it is set in the constructor before any
     * of them.
     */
    public javax.inject.Provider<Context> contextProvider;
    public javax.inject.Provider<NotificationHelper> notificationHelperProvider;
    public javax.inject.Provider<DeviceIdentity> appPreferencesProvider;
    public javax.inject.Provider<GeneralAppInfo> appInfoProvider;
    public javax.inject.Provider<ServerSettings> serverSettingsProvider;
    /**
     * Cached SOAP client shared by the history client, session request and restore client
     * providers.
     */
    public javax.inject.Provider<SoapClient> soapClientProvider;
    public javax.inject.Provider<PurchaseHistoryClient> purchaseHistoryClientProvider;
    public javax.inject.Provider<StateStore> purchaseConverterProvider;
    public javax.inject.Provider<IssueRepository> issueRepositoryProvider;
    public javax.inject.Provider<PurchaseRestoreClient> purchaseSyncConfigProvider;
    public javax.inject.Provider<SubscriptionCache> subscriptionCacheProvider;
    public javax.inject.Provider<AppSettings> appSettingsProvider;
    public javax.inject.Provider<ScreenNavigator> screenNavigatorProvider;
    public javax.inject.Provider<AppPreferences> deviceIdentityProvider;
    public javax.inject.Provider<DatabaseHelper> serviceManagerProvider;
    public javax.inject.Provider<ServiceRepository> serviceRepositoryProvider;
    public javax.inject.Provider<TrialEligibilityLoader> servicePresenterProvider;
    public javax.inject.Provider<ConfigConverter> configConverterProvider;
    public javax.inject.Provider<SubscriptionRepository> subscriptionRepositoryProvider;
    public javax.inject.Provider<SessionRequest> sessionRequestProvider;
    public javax.inject.Provider<ResponseCache> responseCacheProvider;
    public javax.inject.Provider<AccountStatusConverter> accountStatusConverterProvider;
    public javax.inject.Provider<RegistrationConfigConverter> registrationConfigConverterProvider;
    public javax.inject.Provider<PayloadConverter> payloadConverterProvider;
    public javax.inject.Provider<AccountInfoRepository> accountInfoRepositoryProvider;
    public javax.inject.Provider<BillingWrapper> billingWrapperProvider;
    public javax.inject.Provider<PurchaseRestoreClient> purchaseRestoreClientProvider;
    public javax.inject.Provider<PaymentViewModel> paymentViewModelProvider;
    /**
     * The class-keyed provider map behind viewModelFactory.
     */
    public javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelFactories;
    /**
     * Wrapped in DoubleCheck, so repeated get calls return the same factory.
     */
    public javax.inject.Provider<ViewModelFactory> viewModelFactory;

    /** The account info repository provider, under the name some callers use. */
    public javax.inject.Provider<AccountInfoRepository> getAccountInfoRepository() {
        // Returns the same field as getShareProvider, so both names give one provider object.
        return accountInfoRepositoryProvider;
    }

    /** The view model factory, under the name the launcher activity reads it by. */
    public javax.inject.Provider<ViewModelFactory> getViewModelFactoryProvider() {
        return viewModelFactory;
    }

    /** The account info repository provider, under the name the launcher activity reads it by. */
    public javax.inject.Provider<AccountInfoRepository> getShareProvider() {
        return accountInfoRepositoryProvider;
    }
}
