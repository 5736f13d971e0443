/*
 * Builds the application's dependency graph once, in the constructor, as a chain of javax.inject
 * providers wired from the context, module and dependency objects passed in. Most providers are
 * wrapped with Dagger's DoubleCheck, so the first get() is cached and shared. A few are left
 * unwrapped and go back to their factory on each call. Factories receive the provider fields
 * assigned before them, so construction order is dependency order: moving a line above a provider
 * it reads would hand that factory null or fail at once. The closing block copies selected
 * providers into type-named fields, so readers by either name share one instance.
 */
package app.di;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.catalog.filters.NightEditionCache;
import app.catalog.filters.NightEditionStorage;

import app.catalog2.ApiClient;
import app.catalog2.NetworkReachability;
import app.catalog2.TrialEligibilityLoader;

import app.access.MirovikStatusMonitor;
import app.access.ServiceRepository;
import app.access.ServiceFactory;
import app.access.ServiceReachability;
import app.access.DependencyFactory;
import app.access.AlertFactory;
import app.access.AlertFactoryProvider;
import dagger.internal.DoubleCheck;

public final class AppComponent2 implements AppComponentBase {
    /**
     * The four module objects are stored as passed in. networkModule also feeds several factories
     * below, and deps feeds the screen navigator factory; module is only stored.
     */
    public final DataSourceModule module;
    public final ContextModule networkModule;
    public final ModuleDeps deps;
    public final app.provider.PresenterModule appConfig;
    /**
     * Assigned once from ContextProvider.createContext and not memoized here. Every context-taking
     * factory below reads this provider, so it must be set first in the constructor.
     */
    public javax.inject.Provider<Context> context;
    /**
     * Field names do not match the types they provide; this one yields a PageFitSelector. The
     * alias block at the end of the constructor republishes many of them under type-based names.
     */
    public javax.inject.Provider<app.reading.widgets.PageFitSelector> accountProvider;
    public javax.inject.Provider<collections.CollectionsRepository> sessionProvider;
    public javax.inject.Provider<collections.TokenService> tokenProvider;
    /**
     * A second PageFitSelector provider, built by the same factory class as accountProvider with a
     * different trailing argument and wrapped separately, so each keeps its own cached result.
     */
    public javax.inject.Provider<app.reading.widgets.PageFitSelector> contextProvider;
    public javax.inject.Provider<app.device.AppSettings> httpProvider;
    public javax.inject.Provider<app.navigation3.ScreenNavigator> cacheProvider;
    public javax.inject.Provider<app.device.DeviceIdentity> repositoryProvider;
    public javax.inject.Provider<app.device.AppPreferences> databaseProvider;
    public javax.inject.Provider<com.evsanor.pressreader.android.core.DatabaseHelper> clientProvider;
    public javax.inject.Provider<app.cache.SubscriptionCache> settingsProvider;
    public javax.inject.Provider<ServiceRepository> dataProvider;
    public javax.inject.Provider<collections.ViewModelModule> listProvider;
    public javax.inject.Provider<collections.VoteHandler> credentialsProvider;
    /**
     * Set to the same provider object as sessionProvider, so both names return one shared
     * collections repository.
     */
    public javax.inject.Provider<collections.CollectionsRepository> sessionStoreProvider;
    public javax.inject.Provider<com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog> libraryProvider;
    public javax.inject.Provider<services.ServiceBinder> downloadProvider;
    public javax.inject.Provider<AlertFactory> syncProvider;
    public javax.inject.Provider<stores.PurchaseStore> articleProvider;
    public javax.inject.Provider<stores.IssueStore> issueProvider;
    public javax.inject.Provider<NightEditionStorage> preferencesProvider;
    public javax.inject.Provider<NightEditionCache> loaderProvider;
    public javax.inject.Provider<stores.CatalogRepository> schedulerProvider;
    public javax.inject.Provider<recommendations.RecommendationOffline> threadProvider;
    public javax.inject.Provider<search.SearchService> uiProvider;
    public javax.inject.Provider<NetworkReachability> navigationProvider;
    public javax.inject.Provider<ServiceReachability> serviceProvider;
    public javax.inject.Provider<app.device.RemoteConfigStore> storageProvider;
    public javax.inject.Provider<hotspot.HotspotManager> searchProvider;
    public javax.inject.Provider<analytics2.AnalyticsTracker> rawProvider;
    /**
     * Neither set provider is memoized. interceptorsProvider draws from rawProvider through the
     * network module, and interceptorSetProvider gathers it into the set that filterProvider's
     * composite tracker is built from.
     */
    public javax.inject.Provider<Set<analytics2.AnalyticsTracker>> interceptorsProvider;
    public javax.inject.Provider<Set<analytics2.AnalyticsTracker>> interceptorSetProvider;
    public javax.inject.Provider<analytics2.CompositeAnalyticsTracker> filterProvider;
    /**
     * resolverProvider holds the recorder itself. routerProvider is a second memoized step built
     * from it through the network module, and it is the one exported as exceptionRecorderProvider.
     */
    public javax.inject.Provider<app.crash.CrashlyticsExceptionRecorder> resolverProvider;
    public javax.inject.Provider<app.crash.CrashlyticsExceptionRecorder> routerProvider;
    public javax.inject.Provider<analytics3.ContentLoader> localeProvider;
    public javax.inject.Provider<ApiClient> feedProvider;
    public javax.inject.Provider<app.reading.ReadingMapService> sorterProvider;
    public javax.inject.Provider<MirovikStatusMonitor> eventProvider;
    public javax.inject.Provider<externalauth.ExternalSystemRegistry> recommendationProvider;
    public javax.inject.Provider<app.offline.OfflineActionStore> clockProvider;
    public javax.inject.Provider<app.migration.MigrationRequest> reportProvider;
    public javax.inject.Provider<com.evsanor.pressreader.android.core.auth.AuthManager> permissionProvider;
    public javax.inject.Provider<app.info.GeneralAppInfo> prefsProvider;
    public javax.inject.Provider<app.network.ServerSettings> serviceBinderProvider;
    public javax.inject.Provider<app.network.SoapClient> pricingProvider;
    public javax.inject.Provider<app.sync.SessionRequest> subscriptionProvider;
    public javax.inject.Provider<app.cache.ResponseCache> paywallProvider;
    public javax.inject.Provider<app.account.xml.AccountStatusConverter> billingProvider;
    public javax.inject.Provider<app.account.xml.RegistrationConfigConverter> purchaseProvider;
    public javax.inject.Provider<app.account.xml.PayloadConverter> receiptProvider;
    public javax.inject.Provider<app.issues4.AccountInfoRepository> backupProvider;
    public javax.inject.Provider<app.interests.sync.ServiceDataRegistry> restoreProvider;
    public javax.inject.Provider<app.interests.sync.UserConfigStore> exportProvider;
    public javax.inject.Provider<app.device.ConfigBundle> importProvider;
    public javax.inject.Provider<app.deeplink.DeepLinkRouter> imageProvider;
    public javax.inject.Provider<app.sync.PurchaseRestoreClient> loggerProvider;
    /**
     * Not memoized: each get() goes to ModuleProvider, which receives the presenter module and the
     * service repository provider.
     */
    public javax.inject.Provider<TrialEligibilityLoader> threadProviderAlt;
    public javax.inject.Provider<app.account.xml.ConfigConverter> schedulerProviderAlt;
    public javax.inject.Provider<app.issues4.SubscriptionRepository> sessionStoreProviderAlt;
    // The core's providers, under the names AppContainer reads them by.
    public javax.inject.Provider<com.evsanor.pressreader.android.core.DatabaseHelper> sessionManagerProvider;
    public javax.inject.Provider<com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog> myLibraryCatalogProvider;
    public javax.inject.Provider<app.access.AlertFactory> alertFactoryProvider;
    public javax.inject.Provider<app.device.AppSettings> appSettingsProvider;
    public javax.inject.Provider<app.device.AppPreferences> appPreferencesProvider;
    public javax.inject.Provider<stores.PurchaseStore> purchaseStoreProvider;
    public javax.inject.Provider<analytics2.CompositeAnalyticsTracker> analyticsTrackerProvider;
    public javax.inject.Provider<app.crash.CrashlyticsExceptionRecorder> exceptionRecorderProvider;
    public javax.inject.Provider<analytics3.ContentLoader> contentLoaderProvider;
    public javax.inject.Provider<app.reading.ReadingMapService> readingMapServiceProvider;
    public javax.inject.Provider<hotspot.HotspotManager> hotspotManagerProvider;
    public javax.inject.Provider<app.access.MirovikStatusMonitor> mirovikStatusMonitorProvider;
    public javax.inject.Provider<externalauth.ExternalSystemRegistry> externalSystemRegistryProvider;
    public javax.inject.Provider<app.device.DeviceIdentity> deviceIdentityProvider;
    public javax.inject.Provider<app.cache.SubscriptionCache> subscriptionCacheProvider;
    /**
     * Points at the same settingsProvider as subscriptionCacheProvider, so both names share one
     * SubscriptionCache.
     */
    public javax.inject.Provider<app.cache.SubscriptionCache> subscriptionStoreProvider;
    public javax.inject.Provider<app.access.ServiceRepository> serviceRepositoryProvider;
    public javax.inject.Provider<app.access.ServiceReachability> serviceReachabilityProvider;
    public javax.inject.Provider<com.evsanor.pressreader.android.core.auth.AuthManager> authManagerProvider;
    public javax.inject.Provider<app.offline.OfflineActionStore> offlineActionStoreProvider;
    public javax.inject.Provider<collections.CollectionsRepository> collectionsRepositoryProvider;
    public javax.inject.Provider<app.interests.sync.ServiceDataRegistry> serviceDataRegistryProvider;
    public javax.inject.Provider<app.interests.sync.UserConfigStore> userConfigStoreProvider;
    public javax.inject.Provider<app.device.RemoteConfigStore> remoteConfigStoreProvider;
    public javax.inject.Provider<app.device.ConfigBundle> configBundleProvider;
    public javax.inject.Provider<app.deeplink.DeepLinkRouter> deepLinkRouterProvider;
    public javax.inject.Provider<stores.IssueStore> issueStoreProvider;
    public javax.inject.Provider<stores.CatalogRepository> catalogRepositoryProvider;
    public javax.inject.Provider<search.SearchService> searchServiceProvider;
    public javax.inject.Provider<recommendations.RecommendationOffline> recommendationOfflineProvider;
    public javax.inject.Provider<app.issues4.AccountInfoRepository> accountInfoRepositoryProvider;

    /**
     * pageSizeModule is used only for the two PageFitSelector factories and is not stored. The
     * four module fields are assigned before any provider is built.
     */
    public AppComponent2(ContextModule networkModule, app.provider.PresenterModule appConfig, ModuleDeps deps, DataSourceModule module, PageSizeModule pageSizeModule, AppComponent2Access token) {
        this.module = module;
        this.networkModule = networkModule;
        this.deps = deps;
        this.appConfig = appConfig;
        // Stores createContext's result in context and casts the same object to ContextProvider.
        // That is the type the page size, server settings, SOAP and repository factories below
        // take.
        ContextProvider contextFactory = (ContextProvider) (this.context = ContextProvider.createContext(networkModule));
        // Built from the same module and context as pageFitFactory below, differing only in the
        // trailing argument.
        javax.inject.Provider accountFactory = new PageSizeFactory(pageSizeModule, contextFactory, 0);
        // Read only to force class initialization
        // Wrapping in DoubleCheck memoizes the first get(), so every consumer shares one
        // PageFitSelector; the instanceof test avoids wrapping a provider that is already
        // memoized.
        accountProvider = !(accountFactory instanceof DoubleCheck) ? DoubleCheck.provider(accountFactory) : accountFactory;
        javax.inject.Provider collectionsFactory = collections.RepositoryFactory.InstanceHolder.instance;
        // Holder-backed factory instances are static fields, but each constructor call makes a new
        // DoubleCheck, so the memoized object is single per component instance, not per process.
        sessionProvider = !(collectionsFactory instanceof DoubleCheck) ? DoubleCheck.provider(collectionsFactory) : collectionsFactory;
        javax.inject.Provider tokenFactory = collections.TokenServiceFactory.Holder.INSTANCE;
        tokenProvider = !(tokenFactory instanceof DoubleCheck) ? DoubleCheck.provider(tokenFactory) : tokenFactory;
        javax.inject.Provider<Context> appContext = this.context;
        javax.inject.Provider pageFitFactory = new PageSizeFactory(pageSizeModule, (javax.inject.Provider) appContext, 1);
        contextProvider = !(pageFitFactory instanceof DoubleCheck) ? DoubleCheck.provider(pageFitFactory) : pageFitFactory;
        javax.inject.Provider settingsFactory = analytics2.ProviderFactory.createForAppContext(this.context);
        httpProvider = !(settingsFactory instanceof DoubleCheck) ? DoubleCheck.provider(settingsFactory) : settingsFactory;
        // Left unwrapped, so each get() goes back to ScreenNavigatorFactory with deps rather than
        // reusing a first result.
        cacheProvider = new ScreenNavigatorFactory(deps);
        javax.inject.Provider identityFactory = analytics2.ProviderFactory.createForConfig(this.context);
        // The if-form does the same as the ternary guard. identityFactory is reassigned in place,
        // so the wrapped provider is what the preferences and client factories receive.
        if (!(identityFactory instanceof DoubleCheck)) {
            identityFactory = DoubleCheck.provider(identityFactory);
        }
        repositoryProvider = identityFactory;
        // Needs context, app settings, the screen navigator and device identity, so it must stay
        // below those four assignments.
        javax.inject.Provider preferencesFactory = app.access.ServiceFactory2.createPreferencesFactory(this.context, httpProvider, cacheProvider, identityFactory);
        if (!(preferencesFactory instanceof DoubleCheck)) {
            preferencesFactory = DoubleCheck.provider(preferencesFactory);
        }
        this.databaseProvider = preferencesFactory;
        // Passes the local preferencesFactory, already memoized, so the database helper and
        // appPreferencesProvider see the same preferences instance.
        javax.inject.Provider clientFactory = app.access.ServiceFactory2.createCoreComponentFactory(this.context, preferencesFactory, repositoryProvider, httpProvider);
        clientProvider = !(clientFactory instanceof DoubleCheck) ? DoubleCheck.provider(clientFactory) : clientFactory;
        javax.inject.Provider settingsStoreFactory = app.cache.SubscriptionCacheProvider.Holder.INSTANCE;
        if (!(settingsStoreFactory instanceof DoubleCheck)) {
            settingsStoreFactory = DoubleCheck.provider(settingsStoreFactory);
        }
        settingsProvider = settingsStoreFactory;
        // ServiceRepository sits on the database helper, device identity, app settings and
        // subscription cache. Many later factories take dataProvider, so it must be built before
        // them.
        javax.inject.Provider dataFactory = DependencyFactory.createServiceRepository(this.context, clientProvider, repositoryProvider, httpProvider, settingsStoreFactory);
        if (!(dataFactory instanceof DoubleCheck)) {
            dataFactory = DoubleCheck.provider(dataFactory);
        }
        dataProvider = dataFactory;
        // Built from the local dataFactory, the same memoized repository stored in dataProvider
        // one line up.
        javax.inject.Provider listFactory = new analytics2.ProviderFactory(dataFactory, 16);
        listProvider = !(listFactory instanceof DoubleCheck) ? DoubleCheck.provider(listFactory) : listFactory;
        javax.inject.Provider credentialsFactory = collections.CredentialsServiceFactory.Holder.INSTANCE;
        credentialsProvider = !(credentialsFactory instanceof DoubleCheck) ? DoubleCheck.provider(credentialsFactory) : credentialsFactory;
        javax.inject.Provider sessionStoreFactory = collections.RepositoryFactory.InstanceHolder.instance;
        // sessionStoreProvider takes sessionProvider rather than a new wrap, so the offline action
        // store built from it reads the repository every other consumer gets.
        this.sessionStoreProvider = sessionProvider;
        javax.inject.Provider<ServiceRepository> data = dataProvider;
        javax.inject.Provider libraryFactory = new analytics2.ProviderFactory(data, 8);
        libraryProvider = !(libraryFactory instanceof DoubleCheck) ? DoubleCheck.provider(libraryFactory) : libraryFactory;
        javax.inject.Provider downloadFactory = new ServiceFactory(this.context, repositoryProvider, dataProvider, 3);
        downloadProvider = !(downloadFactory instanceof DoubleCheck) ? DoubleCheck.provider(downloadFactory) : downloadFactory;
        javax.inject.Provider syncFactory = AlertFactoryProvider.SingletonHolder.instance;
        this.syncProvider = !(syncFactory instanceof DoubleCheck) ? DoubleCheck.provider(syncFactory) : syncFactory;
        // A constructor reference builds a fresh object on every call. The DoubleCheck wrap is
        // what makes PurchaseStore, and IssueStore below, single per component.
        javax.inject.Provider articleFactory = stores.PurchaseStore::new;
        articleProvider = !(articleFactory instanceof DoubleCheck) ? DoubleCheck.provider(articleFactory) : articleFactory;
        javax.inject.Provider issueFactory = stores.IssueStore::new;
        issueProvider = !(issueFactory instanceof DoubleCheck) ? DoubleCheck.provider(issueFactory) : issueFactory;
        // preferencesProvider stays unwrapped, while the NightEditionCache provider built from it
        // is memoized. The cast keeps the concrete type for the next constructor call.
        analytics2.ProviderFactory preferencesSource = (analytics2.ProviderFactory) (preferencesProvider = new analytics2.ProviderFactory(this.context, 5));
        javax.inject.Provider loaderFactory = new analytics2.ProviderFactory(preferencesSource, 4);
        if (!(loaderFactory instanceof DoubleCheck)) {
            loaderFactory = DoubleCheck.provider(loaderFactory);
        }
        loaderProvider = loaderFactory;
        // CatalogRepository combines the service repository, the memoized night edition cache and
        // app settings.
        javax.inject.Provider schedulerFactory = new ServiceFactory(dataProvider, loaderFactory, httpProvider, 1);
        schedulerProvider = !(schedulerFactory instanceof DoubleCheck) ? DoubleCheck.provider(schedulerFactory) : schedulerFactory;
        javax.inject.Provider threadFactory = recommendations.RecommendationOffline::new;
        threadProvider = !(threadFactory instanceof DoubleCheck) ? DoubleCheck.provider(threadFactory) : threadFactory;
        // Passing clientProvider::get hands over a method reference, not a helper, so the database
        // helper is only fetched when ComponentFactory calls it. clientProvider must already be
        // non-null here or the reference fails.
        javax.inject.Provider uiFactory = new ComponentFactory(networkModule, clientProvider::get, 2);
        uiProvider = !(uiFactory instanceof DoubleCheck) ? DoubleCheck.provider(uiFactory) : uiFactory;
        javax.inject.Provider navigationFactory = new analytics2.ProviderFactory(httpProvider, 9);
        if (!(navigationFactory instanceof DoubleCheck)) {
            navigationFactory = DoubleCheck.provider(navigationFactory);
        }
        navigationProvider = navigationFactory;
        // ServiceReachability is built from the memoized network reachability and the service
        // repository. It then feeds the hotspot manager, the API client and the status monitor.
        javax.inject.Provider registryFactory = new billing.PairFactory(navigationFactory, dataProvider, 2);
        serviceProvider = !(registryFactory instanceof DoubleCheck) ? DoubleCheck.provider(registryFactory) : registryFactory;
        javax.inject.Provider storageFactory = new billing.PairFactory(this.context, dataProvider, 3);
        if (!(storageFactory instanceof DoubleCheck)) {
            storageFactory = DoubleCheck.provider(storageFactory);
        }
        storageProvider = storageFactory;
        // The hotspot manager needs reachability, settings, preferences, alerts and remote config,
        // so it can only follow all of those assignments.
        hotspot.HotspotManagerFactory searchFactory = new hotspot.HotspotManagerFactory(this.context, serviceProvider, httpProvider, this.databaseProvider, this.syncProvider, storageFactory);
        javax.inject.Provider search;
        // Casting to Object lets the instanceof test compile against the concrete
        // HotspotManagerFactory type, keeping the same guard used elsewhere.
        if ((Object) searchFactory instanceof DoubleCheck) {
            search = searchFactory;
        } else {
            search = DoubleCheck.provider(searchFactory);
        }
        searchProvider = search;
        // rawProvider is unmemoized and derived from the memoized hotspot manager.
        // interceptorSource keeps its concrete type so its get can be passed as a method
        // reference.
        analytics2.ProviderFactory interceptorSource = (analytics2.ProviderFactory) (rawProvider = new analytics2.ProviderFactory(search, 1));
        interceptorsProvider = new ComponentFactory(networkModule, interceptorSource::get, 0);
        // Read only to force class initialization
        int setFactoryInit = zj.SetFactory.c;
        List individualProviders = Collections.emptyList();
        ArrayList collectionProviders = new ArrayList<>(1);
        collectionProviders.add(interceptorsProvider);
        // The set provider is built from an empty list and a one-element list holding
        // interceptorsProvider, with null as the third argument. It is not memoized itself, but
        // chainFactory wraps the composite built from it.
        zj.SetFactory interceptorSet = (zj.SetFactory) (interceptorSetProvider = new zj.SetFactory<>(individualProviders, collectionProviders, null));
        javax.inject.Provider chainFactory = new analytics2.ProviderFactory(interceptorSet, 0);
        filterProvider = !(chainFactory instanceof DoubleCheck) ? DoubleCheck.provider(chainFactory) : chainFactory;
        javax.inject.Provider resolverFactory = app.crash.CrashlyticsRecorderProvider.Holder.INSTANCE;
        if (!(resolverFactory instanceof DoubleCheck)) {
            resolverFactory = DoubleCheck.provider(resolverFactory);
        }
        resolverProvider = resolverFactory;
        // The recorder is memoized in resolverFactory, and the router built from it is memoized
        // again, so both stay single per component.
        javax.inject.Provider routerFactory = new ComponentFactory(networkModule, resolverFactory::get, 1);
        routerProvider = !(routerFactory instanceof DoubleCheck) ? DoubleCheck.provider(routerFactory) : routerFactory;
        javax.inject.Provider localeFactory = new analytics2.ProviderFactory(this.context, 2);
        localeProvider = !(localeFactory instanceof DoubleCheck) ? DoubleCheck.provider(localeFactory) : localeFactory;
        // feedProvider is unwrapped. sorterFactory takes the concrete feedFactory and is memoized,
        // so the ReadingMapService is built once even though ApiClient is not cached here.
        analytics2.ProviderFactory feedFactory = (analytics2.ProviderFactory) (feedProvider = new analytics2.ProviderFactory(serviceProvider, 10));
        javax.inject.Provider sorterFactory = new analytics2.ProviderFactory(feedFactory, 3);
        sorterProvider = !(sorterFactory instanceof DoubleCheck) ? DoubleCheck.provider(sorterFactory) : sorterFactory;
        // The status monitor needs serviceProvider and searchProvider, so it must follow the
        // hotspot block above.
        javax.inject.Provider eventFactory = new ServiceFactory(serviceProvider, searchProvider, httpProvider, 0);
        eventProvider = !(eventFactory instanceof DoubleCheck) ? DoubleCheck.provider(eventFactory) : eventFactory;
        javax.inject.Provider recommendationFactory = externalauth.ExternalSystemRegistryFactory.Holder.INSTANCE;
        recommendationProvider = !(recommendationFactory instanceof DoubleCheck) ? DoubleCheck.provider(recommendationFactory) : recommendationFactory;
        // Reads this.sessionStoreProvider, which aliases sessionProvider, so offline actions use
        // the shared collections repository.
        javax.inject.Provider clockFactory = new analytics2.ProviderFactory(this.sessionStoreProvider, 17);
        clockProvider = !(clockFactory instanceof DoubleCheck) ? DoubleCheck.provider(clockFactory) : clockFactory;
        // reportProvider is not memoized. The cast keeps it as a ContextProvider for the
        // AuthManager factory on the next line.
        ContextProvider reportFactory = (ContextProvider) (reportProvider = new ContextProvider(networkModule, 1));
        // AuthManager is built from preferences, device identity, the service repository and the
        // unmemoized migration request provider.
        javax.inject.Provider permissionFactory = new app.access.ServiceFactory2(this.databaseProvider, repositoryProvider, dataProvider, reportFactory, 1);
        permissionProvider = !(permissionFactory instanceof DoubleCheck) ? DoubleCheck.provider(permissionFactory) : permissionFactory;
        javax.inject.Provider prefsFactory = ContextProvider.createGeneralAppInfo(networkModule);
        prefsProvider = !(prefsFactory instanceof DoubleCheck) ? DoubleCheck.provider(prefsFactory) : prefsFactory;
        javax.inject.Provider binderFactory = ComponentFactory.createProvider(networkModule, contextFactory);
        if (!(binderFactory instanceof DoubleCheck)) {
            binderFactory = DoubleCheck.provider(binderFactory);
        }
        serviceBinderProvider = binderFactory;
        // The SOAP client takes method references to the app info and server settings providers,
        // so both must be assigned above. pricingProvider then feeds the session request and the
        // restore client.
        javax.inject.Provider pricingFactory = new SoapClientProvider(networkModule, contextFactory, prefsProvider::get, binderFactory::get);
        if (!(pricingFactory instanceof DoubleCheck)) {
            pricingFactory = DoubleCheck.provider(pricingFactory);
        }
        pricingProvider = pricingFactory;
        // Combines the SOAP client with the general app info. Its memoized result feeds the
        // account info reader below.
        javax.inject.Provider subscriptionFactory = billing.PairFactory.createSubscription(pricingFactory, prefsProvider);
        subscriptionProvider = !(subscriptionFactory instanceof DoubleCheck) ? DoubleCheck.provider(subscriptionFactory) : subscriptionFactory;
        javax.inject.Provider paywallFactory = app.cache.ResponseCacheProvider.Holder.INSTANCE;
        paywallProvider = !(paywallFactory instanceof DoubleCheck) ? DoubleCheck.provider(paywallFactory) : paywallFactory;
        javax.inject.Provider billingFactory = app.account.xml.AccountStatusConverterProvider.InstanceHolder.INSTANCE;
        billingProvider = !(billingFactory instanceof DoubleCheck) ? DoubleCheck.provider(billingFactory) : billingFactory;
        javax.inject.Provider purchaseFactory = app.account.xml.RegistrationConfigConverterProvider.InstanceHolder.INSTANCE;
        purchaseProvider = !(purchaseFactory instanceof DoubleCheck) ? DoubleCheck.provider(purchaseFactory) : purchaseFactory;
        javax.inject.Provider receiptFactory = app.account.xml.PayloadConverterProvider.InstanceHolder.INSTANCE;
        if (!(receiptFactory instanceof DoubleCheck)) {
            receiptFactory = DoubleCheck.provider(receiptFactory);
        }
        receiptProvider = receiptFactory;
        // The account info reader joins the session request, the response cache and three XML
        // converters, each memoized just above.
        javax.inject.Provider backupFactory = DependencyFactory.createReader(subscriptionProvider, paywallProvider, billingProvider, purchaseProvider, receiptFactory);
        backupProvider = !(backupFactory instanceof DoubleCheck) ? DoubleCheck.provider(backupFactory) : backupFactory;
        // restoreProvider receives dataProvider::get, so the service repository is fetched only
        // when the factory calls it.
        javax.inject.Provider restoreFactory = new RepositoryProvider(networkModule, contextFactory, dataProvider::get);
        restoreProvider = !(restoreFactory instanceof DoubleCheck) ? DoubleCheck.provider(restoreFactory) : restoreFactory;
        javax.inject.Provider exportFactory = new billing.PairFactory(this.context, dataProvider, 5);
        exportProvider = !(exportFactory instanceof DoubleCheck) ? DoubleCheck.provider(exportFactory) : exportFactory;
        javax.inject.Provider importFactory = new ServiceFactory(this.context, httpProvider, storageProvider, 2);
        importProvider = !(importFactory instanceof DoubleCheck) ? DoubleCheck.provider(importFactory) : importFactory;
        // Left unwrapped here. The alias block wraps it when publishing deepLinkRouterProvider.
        imageProvider = new ServiceFactory(httpProvider, cacheProvider, libraryProvider, 4);
        javax.inject.Provider loggerFactory = analytics2.ProviderFactory.createForSession(pricingProvider);
        loggerProvider = !(loggerFactory instanceof DoubleCheck) ? DoubleCheck.provider(loggerFactory) : loggerFactory;
        // Not memoized. It feeds the subscription coordinator below with the presenter module and
        // the service repository.
        threadProviderAlt = new app.provider.ModuleProvider(appConfig, dataProvider);
        javax.inject.Provider schedulerConfigFactory = app.account.xml.ConfigConverterProvider.InstanceHolder.INSTANCE;
        if (!(schedulerConfigFactory instanceof DoubleCheck)) {
            schedulerConfigFactory = DoubleCheck.provider(schedulerConfigFactory);
        }
        schedulerProviderAlt = schedulerConfigFactory;
        // SubscriptionRepository draws on the restore client, subscription cache, trial loader,
        // config converter and app settings, so it comes after all of them as the last factory
        // built.
        javax.inject.Provider sessionStoreServiceFactory = DependencyFactory.createCoordinator(loggerProvider, settingsProvider, threadProviderAlt, schedulerConfigFactory, httpProvider);
        sessionStoreProviderAlt = !(sessionStoreServiceFactory instanceof DoubleCheck) ? DoubleCheck.provider(sessionStoreServiceFactory) : sessionStoreServiceFactory;

        // The core's providers that AppContainer reads, under the names it reads them by. Each is
        // the provider above that builds that object, so the container and the graph share one.
        sessionManagerProvider = clientProvider;
        myLibraryCatalogProvider = libraryProvider;
        alertFactoryProvider = syncProvider;
        appSettingsProvider = httpProvider;
        appPreferencesProvider = databaseProvider;
        issueStoreProvider = issueProvider;
        purchaseStoreProvider = articleProvider;
        catalogRepositoryProvider = schedulerProvider;
        subscriptionCacheProvider = settingsProvider;
        // Both subscription names point at settingsProvider, so they share one cache.
        subscriptionStoreProvider = settingsProvider;
        searchServiceProvider = uiProvider;
        analyticsTrackerProvider = filterProvider;
        exceptionRecorderProvider = routerProvider;
        contentLoaderProvider = localeProvider;
        readingMapServiceProvider = sorterProvider;
        hotspotManagerProvider = searchProvider;
        mirovikStatusMonitorProvider = eventProvider;
        externalSystemRegistryProvider = recommendationProvider;
        deviceIdentityProvider = repositoryProvider;
        serviceRepositoryProvider = dataProvider;
        recommendationOfflineProvider = threadProvider;
        serviceReachabilityProvider = serviceProvider;
        authManagerProvider = permissionProvider;
        offlineActionStoreProvider = clockProvider;
        accountInfoRepositoryProvider = backupProvider;
        // Takes sessionProvider, the same object already held in sessionStoreProvider.
        collectionsRepositoryProvider = sessionProvider;
        serviceDataRegistryProvider = restoreProvider;
        userConfigStoreProvider = exportProvider;
        remoteConfigStoreProvider = storageProvider;
        configBundleProvider = importProvider;
        // imageProvider builds a new router on each get(); the container's one is kept.
        deepLinkRouterProvider = DoubleCheck.provider(imageProvider);
    }

    /**
     * As a field initializer, this runs before the constructor body. DoubleCheck over a
     * constructor reference gives one ProfileRepository per component, independent of the modules
     * passed in.
     */
    public javax.inject.Provider<collections.ProfileRepository> profileRepositoryProvider = DoubleCheck.provider(collections.ProfileRepository::new);
}
