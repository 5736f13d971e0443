package app.di;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.catalog.filters.PreferencesLoader;
import app.catalog.filters.PreferencesSource;

import app.catalog2.FeedService;
import app.catalog2.NavigationService;
import app.catalog2.WorkerThreads;

import app.access.EventService;
import app.access.DataService;
import app.access.ServiceFactory;
import app.access.ServiceRegistry;
import app.access.SwitchingFactory;
import app.access.SyncService;
import app.access.SyncServiceFactory;

/**
 * Hand-wired component: the constructor builds every provider once, in dependency order, and later
 * lookups go through these fields rather than rebuilding factories.
 */
public final class AppComponent2 implements AppComponent {
    public final DataSourceModule module;
    public final ParentComponent networkModule;
    public final ModuleDeps deps;
    public final app.provider.PresenterModule appConfig;
    public il.Provider<Context> context;
    public il.Provider<app.reading.widgets.PageFitSelector> accountProvider;
    public il.Provider<collections.CollectionsRepository> sessionProvider;
    public il.Provider<collections.TokenService> tokenProvider;
    public il.Provider<app.reading.widgets.PageFitSelector> contextProvider;
    public il.Provider<app.device.AppSettings> httpProvider;
    public il.Provider<app.navigation3.ScreenNavigator> cacheProvider;
    public il.Provider<app.device.DeviceIdentity> repositoryProvider;
    public il.Provider<app.device.AppPreferences> databaseProvider;
    public il.Provider<com.evsanor.pressreader.android.core.CoreClient> clientProvider;
    public il.Provider<app.cache.SettingsStore> settingsProvider;
    public il.Provider<DataService> dataProvider;
    public il.Provider<collections.ListService> listProvider;
    public il.Provider<collections.CredentialsService> credentialsProvider;
    public il.Provider<collections.SessionStore> sessionStoreProvider;
    public il.Provider<com.evsanor.pressreader.android.core.mylibrary.LibraryService> libraryProvider;
    public il.Provider<yc.DownloadService> downloadProvider;
    public il.Provider<SyncService> syncProvider;
    public il.Provider<ob.ArticleService> articleProvider;
    public il.Provider<ob.IssueService> issueProvider;
    public il.Provider<PreferencesSource> preferencesProvider;
    public il.Provider<PreferencesLoader> loaderProvider;
    public il.Provider<ob.SchedulerService> schedulerProvider;
    public il.Provider<ob.ThreadService> threadProvider;
    public il.Provider<gi.UiService> uiProvider;
    public il.Provider<NavigationService> navigationProvider;
    public il.Provider<ServiceRegistry> serviceProvider;
    public il.Provider<app.device.StorageService> storageProvider;
    public il.Provider<hotspot.SearchService> searchProvider;
    public il.Provider<analytics2.InterceptorSource> rawProvider;
    public il.Provider<Set<analytics2.Interceptor>> interceptorsProvider;
    public il.Provider<Set<analytics2.Interceptor>> interceptorSetProvider;
    public il.Provider<analytics2.InterceptorChain> filterProvider;
    public il.Provider<app.crash.Resolver> resolverProvider;
    public il.Provider<app.crash.Router> routerProvider;
    public il.Provider<analytics3.LocaleService> localeProvider;
    public il.Provider<FeedService> feedProvider;
    public il.Provider<app.reading.Sorter> sorterProvider;
    public il.Provider<EventService> eventProvider;
    public il.Provider<externalauth.RecommendationService> recommendationProvider;
    public il.Provider<app.offline.Clock> clockProvider;
    public il.Provider<app.migration.ReportService> reportProvider;
    public il.Provider<com.evsanor.pressreader.android.core.auth.PermissionService> permissionProvider;
    public il.Provider<app.info.PrefsStore> prefsProvider;
    public il.Provider<app.network.ServiceBinder> serviceBinderProvider;
    public il.Provider<app.network.PricingService> pricingProvider;
    public il.Provider<app.sync.SubscriptionService> subscriptionProvider;
    public il.Provider<app.cache.PaywallService> paywallProvider;
    public il.Provider<app.account.xml.BillingService> billingProvider;
    public il.Provider<app.account.xml.PurchaseService> purchaseProvider;
    public il.Provider<app.account.xml.ReceiptService> receiptProvider;
    public il.Provider<app.issues4.BackupService> backupProvider;
    public il.Provider<app.interests.sync.RestoreService> restoreProvider;
    public il.Provider<app.interests.sync.ExportService> exportProvider;
    public il.Provider<app.device.ImportService> importProvider;
    public il.Provider<app.deeplink.ImageService> imageProvider;
    public il.Provider<app.sync.LoggerService> loggerProvider;
    public il.Provider<WorkerThreads> threadProviderAlt;
    public il.Provider<app.account.xml.SchedulerConfig> schedulerProviderAlt;
    public il.Provider<app.issues4.SessionStoreService> sessionStoreProviderAlt;

    /**
     * The token argument is never read; it only restricts who can call this constructor. Each
     * provider must be assigned before any later factory that takes it, because factories capture
     * the provider reference, not its current value.
     */
    public AppComponent2(ParentComponent networkModule, app.provider.PresenterModule appConfig, ModuleDeps deps, DataSourceModule module, PageSizeModule pageSizeModule, AppComponent2Access token) {
        this.module = module;
        this.networkModule = networkModule;
        this.deps = deps;
        this.appConfig = appConfig;
        // The cast relies on createContext returning a ContextProvider; contextFactory and
        // this.context are the same object from here on.
        ContextProvider contextFactory = (ContextProvider) (this.context = ContextProvider.createContext(networkModule));
        // The trailing int picks which binding PageSizeFactory serves; 0 here and 1 for
        // contextProvider give two distinct PageFitSelector providers from one module.
        il.Provider accountFactory = new PageSizeFactory(pageSizeModule, contextFactory, 0);
        // Read only to force class initialization
        Object uninitialized = zj.DoubleCheck.c;
        // Wrapping in DoubleCheck memoizes the first get(), so every consumer shares one
        // PageFitSelector; the instanceof test avoids wrapping a provider that is already
        // memoized.
        accountProvider = !(accountFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(accountFactory) : accountFactory;
        il.Provider collectionsFactory = collections.CollectionsRepositoryFactory.Holder.INSTANCE;
        sessionProvider = !(collectionsFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(collectionsFactory) : collectionsFactory;
        il.Provider tokenFactory = collections.TokenServiceFactory.Holder.INSTANCE;
        tokenProvider = !(tokenFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(tokenFactory) : tokenFactory;
        il.Provider<Context> appContext = this.context;
        il.Provider pageFitFactory = new PageSizeFactory(pageSizeModule, appContext, 1);
        contextProvider = !(pageFitFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(pageFitFactory) : pageFitFactory;
        il.Provider settingsFactory = analytics2.ProviderFactory.createForAppContext(this.context);
        httpProvider = !(settingsFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(settingsFactory) : settingsFactory;
        // Left unwrapped, so each get() may yield a new ScreenNavigator.
        cacheProvider = new ScreenNavigatorFactory(deps);
        il.Provider identityFactory = analytics2.ProviderFactory.createForConfig(this.context);
        if (!(identityFactory instanceof zj.DoubleCheck)) {
            identityFactory = new zj.DoubleCheck<>(identityFactory);
        }
        repositoryProvider = identityFactory;
        // Receives identityFactory, already memoized, so preferences and repositoryProvider share
        // one DeviceIdentity.
        il.Provider preferencesFactory = app.access.CoreFactory.createPreferences(this.context, httpProvider, cacheProvider, identityFactory);
        if (!(preferencesFactory instanceof zj.DoubleCheck)) {
            preferencesFactory = new zj.DoubleCheck<>(preferencesFactory);
        }
        this.databaseProvider = preferencesFactory;
        // Needs databaseProvider from the step above; moving it earlier would pass an unassigned
        // field.
        il.Provider clientFactory = app.access.CoreFactory.createClient(this.context, preferencesFactory, repositoryProvider, httpProvider);
        clientProvider = !(clientFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(clientFactory) : clientFactory;
        il.Provider settingsStoreFactory = app.cache.SettingsStoreFactory.Holder.INSTANCE;
        if (!(settingsStoreFactory instanceof zj.DoubleCheck)) {
            settingsStoreFactory = new zj.DoubleCheck<>(settingsStoreFactory);
        }
        settingsProvider = settingsStoreFactory;
        // Takes the memoized settingsStoreFactory local rather than settingsProvider; both refer
        // to the same object.
        il.Provider dataFactory = ServiceFactory.createDataService(this.context, clientProvider, repositoryProvider, httpProvider, settingsStoreFactory);
        if (!(dataFactory instanceof zj.DoubleCheck)) {
            dataFactory = new zj.DoubleCheck<>(dataFactory);
        }
        dataProvider = dataFactory;
        // The int selects the product built by ProviderFactory; 16 and 8 below derive ListService
        // and LibraryService from the same DataService provider.
        il.Provider listFactory = new analytics2.ProviderFactory(dataFactory, 16);
        listProvider = !(listFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(listFactory) : listFactory;
        il.Provider credentialsFactory = collections.CredentialsServiceFactory.Holder.INSTANCE;
        credentialsProvider = !(credentialsFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(credentialsFactory) : credentialsFactory;
        il.Provider sessionStoreFactory = collections.SessionStoreFactory.Holder.INSTANCE;
        this.sessionStoreProvider = !(sessionStoreFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(sessionStoreFactory) : sessionStoreFactory;
        il.Provider<DataService> data = dataProvider;
        il.Provider libraryFactory = new analytics2.ProviderFactory(data, 8);
        libraryProvider = !(libraryFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(libraryFactory) : libraryFactory;
        il.Provider downloadFactory = new SwitchingFactory(this.context, repositoryProvider, dataProvider, 3);
        downloadProvider = !(downloadFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(downloadFactory) : downloadFactory;
        il.Provider syncFactory = SyncServiceFactory.Holder.INSTANCE;
        this.syncProvider = !(syncFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(syncFactory) : syncFactory;
        il.Provider articleFactory = ob.ArticleServiceFactory.Holder.INSTANCE;
        articleProvider = !(articleFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(articleFactory) : articleFactory;
        il.Provider issueFactory = ob.IssueServiceFactory.Holder.INSTANCE;
        issueProvider = !(issueFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(issueFactory) : issueFactory;
        // preferencesProvider stays unmemoized, yet loaderProvider wraps a factory built on it, so
        // only the loader is shared.
        analytics2.ProviderFactory preferencesSource = (analytics2.ProviderFactory) (preferencesProvider = new analytics2.ProviderFactory(this.context, 5));
        il.Provider loaderFactory = new analytics2.ProviderFactory(preferencesSource, 4);
        if (!(loaderFactory instanceof zj.DoubleCheck)) {
            loaderFactory = new zj.DoubleCheck<>(loaderFactory);
        }
        loaderProvider = loaderFactory;
        il.Provider schedulerFactory = new SwitchingFactory(dataProvider, loaderFactory, httpProvider, 1);
        schedulerProvider = !(schedulerFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(schedulerFactory) : schedulerFactory;
        il.Provider threadFactory = ob.ThreadServiceFactory.Holder.INSTANCE;
        threadProvider = !(threadFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(threadFactory) : threadFactory;
        il.Provider uiFactory = new ParentProviderFactory(networkModule, clientProvider, 2);
        uiProvider = !(uiFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(uiFactory) : uiFactory;
        il.Provider navigationFactory = new analytics2.ProviderFactory(httpProvider, 9);
        if (!(navigationFactory instanceof zj.DoubleCheck)) {
            navigationFactory = new zj.DoubleCheck<>(navigationFactory);
        }
        navigationProvider = navigationFactory;
        il.Provider registryFactory = new billing.PairFactory(navigationFactory, dataProvider, 2);
        serviceProvider = !(registryFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(registryFactory) : registryFactory;
        il.Provider storageFactory = new billing.PairFactory(this.context, dataProvider, 3);
        if (!(storageFactory instanceof zj.DoubleCheck)) {
            storageFactory = new zj.DoubleCheck<>(storageFactory);
        }
        storageProvider = storageFactory;
        // The factory local is typed as a concrete class, hence the Object cast in the instanceof
        // test below.
        hotspot.SearchServiceFactory searchFactory = new hotspot.SearchServiceFactory(this.context, serviceProvider, httpProvider, this.databaseProvider, this.syncProvider, storageFactory);
        il.Provider search;
        if ((Object) searchFactory instanceof zj.DoubleCheck) {
            search = searchFactory;
        } else {
            search = new zj.DoubleCheck<>(searchFactory);
        }
        searchProvider = search;
        // rawProvider feeds interceptorsProvider, which the set factory treats as a collection
        // provider, so every interceptor it returns joins the final set.
        analytics2.ProviderFactory interceptorSource = (analytics2.ProviderFactory) (rawProvider = new analytics2.ProviderFactory(search, 1));
        interceptorsProvider = new ParentProviderFactory(networkModule, interceptorSource, 0);
        // Read only to force class initialization
        int setFactoryInit = zj.SetFactory.c;
        // No single-element contributions; the set comes entirely from the one collection
        // provider, so an empty collection yields an empty interceptor set.
        List individualProviders = Collections.emptyList();
        ArrayList collectionProviders = new ArrayList<>(1);
        collectionProviders.add(interceptorsProvider);
        // interceptorSetProvider is not memoized, so the set is rebuilt on each get(); only the
        // chain built from it is shared.
        zj.SetFactory interceptorSet = (zj.SetFactory) (interceptorSetProvider = new zj.SetFactory<>(individualProviders, collectionProviders, null));
        il.Provider chainFactory = new analytics2.ProviderFactory(interceptorSet, 0);
        filterProvider = !(chainFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(chainFactory) : chainFactory;
        il.Provider resolverFactory = app.crash.ResolverFactory.Holder.INSTANCE;
        if (!(resolverFactory instanceof zj.DoubleCheck)) {
            resolverFactory = new zj.DoubleCheck<>(resolverFactory);
        }
        resolverProvider = resolverFactory;
        // Router depends on the memoized resolver, so all routers share one Resolver.
        il.Provider routerFactory = new ParentProviderFactory(networkModule, resolverFactory, 1);
        routerProvider = !(routerFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(routerFactory) : routerFactory;
        il.Provider localeFactory = new analytics2.ProviderFactory(this.context, 2);
        localeProvider = !(localeFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(localeFactory) : localeFactory;
        analytics2.ProviderFactory feedFactory = (analytics2.ProviderFactory) (feedProvider = new analytics2.ProviderFactory(serviceProvider, 10));
        il.Provider sorterFactory = new analytics2.ProviderFactory(feedFactory, 3);
        sorterProvider = !(sorterFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(sorterFactory) : sorterFactory;
        il.Provider eventFactory = new SwitchingFactory(serviceProvider, searchProvider, httpProvider, 0);
        eventProvider = !(eventFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(eventFactory) : eventFactory;
        il.Provider recommendationFactory = externalauth.RecommendationServiceFactory.Holder.INSTANCE;
        recommendationProvider = !(recommendationFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(recommendationFactory) : recommendationFactory;
        il.Provider clockFactory = new analytics2.ProviderFactory(this.sessionStoreProvider, 17);
        clockProvider = !(clockFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(clockFactory) : clockFactory;
        // A second ContextProvider with selector 1, distinct from the one backing this.context; it
        // is left unmemoized.
        ContextProvider reportFactory = (ContextProvider) (reportProvider = new ContextProvider(networkModule, 1));
        il.Provider permissionFactory = new app.access.CoreFactory(this.databaseProvider, repositoryProvider, dataProvider, reportFactory, 1);
        permissionProvider = !(permissionFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(permissionFactory) : permissionFactory;
        il.Provider prefsFactory = ContextProvider.createPrefsStore(networkModule);
        prefsProvider = !(prefsFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(prefsFactory) : prefsFactory;
        il.Provider binderFactory = ParentProviderFactory.createServiceBinder(networkModule, this.context);
        if (!(binderFactory instanceof zj.DoubleCheck)) {
            binderFactory = new zj.DoubleCheck<>(binderFactory);
        }
        serviceBinderProvider = binderFactory;
        // pricingFactory must be memoized before subscription and logger providers capture it, so
        // they see one PricingService.
        il.Provider pricingFactory = new PricingFactory(networkModule, this.context, prefsProvider, binderFactory);
        if (!(pricingFactory instanceof zj.DoubleCheck)) {
            pricingFactory = new zj.DoubleCheck<>(pricingFactory);
        }
        pricingProvider = pricingFactory;
        il.Provider subscriptionFactory = billing.PairFactory.createSubscription(pricingFactory, prefsProvider);
        subscriptionProvider = !(subscriptionFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(subscriptionFactory) : subscriptionFactory;
        il.Provider paywallFactory = app.cache.PaywallServiceFactory.Holder.INSTANCE;
        paywallProvider = !(paywallFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(paywallFactory) : paywallFactory;
        il.Provider billingFactory = app.account.xml.BillingServiceFactory.Holder.INSTANCE;
        billingProvider = !(billingFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(billingFactory) : billingFactory;
        il.Provider purchaseFactory = app.account.xml.PurchaseServiceFactory.Holder.INSTANCE;
        purchaseProvider = !(purchaseFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(purchaseFactory) : purchaseFactory;
        il.Provider receiptFactory = app.account.xml.ReceiptServiceFactory.Holder.INSTANCE;
        if (!(receiptFactory instanceof zj.DoubleCheck)) {
            receiptFactory = new zj.DoubleCheck<>(receiptFactory);
        }
        receiptProvider = receiptFactory;
        // Passes the receipt local already wrapped, equal to receiptProvider.
        il.Provider backupFactory = ServiceFactory.createBackupService(subscriptionProvider, paywallProvider, billingProvider, purchaseProvider, receiptFactory);
        backupProvider = !(backupFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(backupFactory) : backupFactory;
        il.Provider restoreFactory = new RestoreFactory(networkModule, this.context, dataProvider);
        restoreProvider = !(restoreFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(restoreFactory) : restoreFactory;
        il.Provider exportFactory = new billing.PairFactory(this.context, dataProvider, 5);
        exportProvider = !(exportFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(exportFactory) : exportFactory;
        il.Provider importFactory = new SwitchingFactory(this.context, httpProvider, storageProvider, 2);
        importProvider = !(importFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(importFactory) : importFactory;
        // Unmemoized; a fresh ImageService per get().
        imageProvider = new SwitchingFactory(httpProvider, cacheProvider, libraryProvider, 4);
        il.Provider loggerFactory = analytics2.ProviderFactory.createForSession(pricingProvider);
        loggerProvider = !(loggerFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(loggerFactory) : loggerFactory;
        // Unmemoized; each get() may create new WorkerThreads.
        threadProviderAlt = new app.provider.WorkerThreadsFactory(appConfig, dataProvider);
        il.Provider schedulerConfigFactory = app.account.xml.SchedulerConfigFactory.Holder.INSTANCE;
        if (!(schedulerConfigFactory instanceof zj.DoubleCheck)) {
            schedulerConfigFactory = new zj.DoubleCheck<>(schedulerConfigFactory);
        }
        schedulerProviderAlt = schedulerConfigFactory;
        // Needs loggerProvider, which in turn needs pricingProvider, so this must stay last.
        il.Provider sessionStoreServiceFactory = ServiceFactory.createSessionStore(loggerProvider, settingsProvider, threadProviderAlt, schedulerConfigFactory, httpProvider);
        sessionStoreProviderAlt = !(sessionStoreServiceFactory instanceof zj.DoubleCheck) ? new zj.DoubleCheck<>(sessionStoreServiceFactory) : sessionStoreServiceFactory;
    }
}
