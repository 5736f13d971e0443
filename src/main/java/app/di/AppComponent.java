package app.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.CoreComponent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import ads.AdvertisementViewBuilder;
import app.navigation3.ScreenNavigator;
import analytics.AnalyticsTracker;
import analytics2.ProviderFactory;
import lormerex.ArticlesViewModel;
import lormerex.NetworkModule;
import app.sync.PurchaseSyncConfig;
import app.sync.PurchaseRestoreClient;
import app.sync.SessionRequest;
import billing.BillingModule;
import data.DataModule;
import app.network.ServerSettings;
import app.network.SoapClient;
import app.catalog2.TrialEligibilityLoader;
import bindings.BindingHelpers;
import inject.InstanceProvider;
import app.info.GeneralAppInfo;
import app.devicemanagement.NotificationHelper;
import app.provider.ModuleProvider;
import app.provider.PresenterModule;
import reading.ArticleController;
import app.issues4.SubscriptionRepository;
import app.issues4.AccountInfoRepository;
import app.cache.ResponseCache;
import app.cache.ResponseCacheProvider;
import app.cache.SubscriptionCache;
import app.cache.SubscriptionCacheProvider;
import scoping.CachedProvider;
import scoping.ProviderMap;
import app.device.DeviceIdentity;
import app.device.AppPreferences;
import app.device.AppSettings;
import app.access.ServiceFactory2;
import app.access.ServiceRepository;
import app.access.DependencyFactory;
import app.account.xml.PayloadConverter;
import app.account.xml.PayloadConverterProvider;
import app.account.xml.ConfigConverter;
import app.account.xml.ConfigConverterProvider;
import app.account.xml.RegistrationConfigConverter;
import app.account.xml.RegistrationConfigConverterProvider;
import app.state2.StateStore;
import app.account.xml.AccountStatusConverter;
import app.account.xml.AccountStatusConverterProvider;

public final class AppComponent implements AppComponentBase {
    public final DataSourceModule appModule;
    public final DataModule dataModule;
    public final ContextModule parentComponent;
    public final BillingModule billingModule;
    public InstanceProvider<AnalyticsTracker> analyticsProvider;
    public InstanceProvider<AdvertisementViewBuilder> catalogProvider;
    public InstanceProvider<ArticlesViewModel> newspaperServiceProvider;
    public InstanceProvider<Context> contextProvider;
    public InstanceProvider<NotificationHelper> settingsProvider;
    public InstanceProvider<Map<Class<? extends ViewModel>, InstanceProvider<ViewModel>>> viewModelClassMapProvider;
    public InstanceProvider<ViewModelFactory> viewModelFactoryProvider;
    public InstanceProvider<DeviceIdentity> accountProvider;
    public InstanceProvider<GeneralAppInfo> httpClientProvider;
    public InstanceProvider<ServerSettings> cacheProvider;
    public InstanceProvider<SoapClient> downloadProvider;
    public InstanceProvider<PurchaseRestoreClient> articleRepositoryProvider;
    public InstanceProvider<SubscriptionCache> readerRouteProvider;
    public InstanceProvider<AppSettings> preferencesProvider;
    public InstanceProvider<ScreenNavigator> notificationProvider;
    public InstanceProvider<AppPreferences> issueProvider;
    public InstanceProvider<CoreComponent> coreServiceProvider;
    public InstanceProvider<ServiceRepository> sessionProvider;
    public InstanceProvider<TrialEligibilityLoader> eventBusProvider;
    public InstanceProvider<ConfigConverter> readerStateProvider;
    public InstanceProvider<SubscriptionRepository> articleStoreProvider;
    public InstanceProvider<SessionRequest> routerProvider;
    public InstanceProvider<ResponseCache> pageProvider;
    public InstanceProvider<AccountStatusConverter> zoomProvider;
    public InstanceProvider<RegistrationConfigConverter> sectionProvider;
    public InstanceProvider<PayloadConverter> flowProvider;
    public InstanceProvider<AccountInfoRepository> shareProvider;

    /**
     * Providers are wired in dependency order: each one is built only after those it is passed,
     * since they are captured by reference at construction.
     */
    public AppComponent(ContextModule parentComponent, PresenterModule presenterModule, DataModule dataModule, DataSourceModule appModule, NetworkModule networkModule, BillingModule billingModule, ViewModelModule viewModelModule, AppComponentBuilder builder) {
        this.appModule = appModule;
        this.dataModule = dataModule;
        this.parentComponent = parentComponent;
        this.billingModule = billingModule;
        // Analytics and catalog come from two DataSourceFactory instances whose constructors pick
        // ids 4 and 0.
        newspaperServiceProvider = BindingHelpers.createArticlesViewModel(analyticsProvider = new DataSourceFactory(networkModule), catalogProvider = new DataSourceFactory(appModule));
        ContextProvider parentContext = (ContextProvider) (contextProvider = ContextProvider.createContext(parentComponent));
        this.settingsProvider = new ModuleProvider(dataModule, parentContext);
        // Sized for exactly the two view model entries added below.
        ProviderMap.Builder mapBuilder = ProviderMap.builder(2);
        InstanceProvider<ArticlesViewModel> newspaperService = newspaperServiceProvider;
        LinkedHashMap viewModelEntries = mapBuilder.entries;
        Objects.requireNonNull(newspaperService, "provider");
        viewModelEntries.put(ArticlesViewModel.class, newspaperService);
        InstanceProvider<NotificationHelper> settings = this.settingsProvider;
        LinkedHashMap settingsEntries = mapBuilder.entries;
        Objects.requireNonNull(settings, "provider");
        settingsEntries.put(NotificationHelper.class, settings);
        // The billing form's view model (BillingInfoFragment), over the account repository below.
        mapBuilder.entries.put(billing.BillingInfoViewModel.class, (javax.inject.Provider<billing.BillingInfoViewModel>) () -> new billing.BillingInfoViewModel(shareProvider.get()));
        InstanceProvider viewModelFactory = ProviderFactory.createForViewModelMap((javax.inject.Provider) (viewModelClassMapProvider = mapBuilder.build()))::get;
        Object unset = CachedProvider.UNSET;
        // Wrapping in CachedProvider makes the provider return one shared instance; the instanceof
        // check avoids wrapping twice.
        viewModelFactoryProvider = !(viewModelFactory instanceof CachedProvider) ? new CachedProvider<>(viewModelFactory) : viewModelFactory;
        InstanceProvider account = ProviderFactory.createForConfig(contextProvider)::get;
        accountProvider = !(account instanceof CachedProvider) ? new CachedProvider<>(account) : account;
        InstanceProvider httpClient = ContextProvider.createGeneralAppInfo(parentComponent);
        this.httpClientProvider = !(httpClient instanceof CachedProvider) ? new CachedProvider<>(httpClient) : httpClient;
        InstanceProvider cache = ComponentFactory.createProvider(parentComponent, contextProvider::get);
        if (!(cache instanceof CachedProvider)) {
            cache = new CachedProvider<>(cache);
        }
        cacheProvider = cache;
        InstanceProvider<Context> context = contextProvider;
        InstanceProvider<GeneralAppInfo> httpClientSource = this.httpClientProvider;
        InstanceProvider download = new SoapClientProvider(parentComponent, context::get, httpClientSource::get, cache::get);
        if (!(download instanceof CachedProvider)) {
            download = new CachedProvider<>(download);
        }
        this.downloadProvider = download;
        InstanceProvider articleRepository = ProviderFactory.createForSession(download)::get;
        articleRepositoryProvider = !(articleRepository instanceof CachedProvider) ? new CachedProvider<>(articleRepository) : articleRepository;
        InstanceProvider readerRoute = SubscriptionCacheProvider.Holder.INSTANCE::get;
        readerRouteProvider = !(readerRoute instanceof CachedProvider) ? new CachedProvider<>(readerRoute) : readerRoute;
        InstanceProvider preferences = ProviderFactory.createForAppContext(contextProvider)::get;
        if (!(preferences instanceof CachedProvider)) {
            preferences = new CachedProvider<>(preferences);
        }
        preferencesProvider = preferences;
        // Not cached, so each get() re-reads the notification service from the module.
        DataSourceFactory notification = (DataSourceFactory) (notificationProvider = new DataSourceFactory(viewModelModule));
        // Passes the local cached preferences, the same object later stored in
        // preferencesProvider.
        InstanceProvider issue = ServiceFactory2.createPreferencesFactory(contextProvider, preferences, notification, accountProvider)::get;
        if (!(issue instanceof CachedProvider)) {
            issue = new CachedProvider<>(issue);
        }
        issueProvider = issue;
        InstanceProvider core = ServiceFactory2.createCoreComponentFactory(contextProvider, issue, accountProvider, preferencesProvider)::get;
        if (!(core instanceof CachedProvider)) {
            core = new CachedProvider<>(core);
        }
        coreServiceProvider = core;
        InstanceProvider session = DependencyFactory.createServiceRepository(contextProvider, core, accountProvider, preferencesProvider, readerRouteProvider)::get;
        if (!(session instanceof CachedProvider)) {
            session = new CachedProvider<>(session);
        }
        sessionProvider = session;
        // Not cached, so the event bus is requested from the presenter module on every get().
        eventBusProvider = new ModuleProvider(presenterModule, session);
        InstanceProvider readerState = ConfigConverterProvider.InstanceHolder.INSTANCE::get;
        if (!(readerState instanceof CachedProvider)) {
            readerState = new CachedProvider<>(readerState);
        }
        readerStateProvider = readerState;
        InstanceProvider articleStore = DependencyFactory.createCoordinator(articleRepositoryProvider, readerRouteProvider, eventBusProvider, readerState, preferencesProvider)::get;
        articleStoreProvider = !(articleStore instanceof CachedProvider) ? new CachedProvider<>(articleStore) : articleStore;
        InstanceProvider router = BindingHelpers.createSessionRequest(this.downloadProvider, this.httpClientProvider)::get;
        routerProvider = !(router instanceof CachedProvider) ? new CachedProvider<>(router) : router;
        InstanceProvider page = ResponseCacheProvider.Holder.INSTANCE::get;
        pageProvider = !(page instanceof CachedProvider) ? new CachedProvider<>(page) : page;
        InstanceProvider zoom = AccountStatusConverterProvider.InstanceHolder.INSTANCE::get;
        zoomProvider = !(zoom instanceof CachedProvider) ? new CachedProvider<>(zoom) : zoom;
        InstanceProvider section = RegistrationConfigConverterProvider.InstanceHolder.INSTANCE::get;
        sectionProvider = !(section instanceof CachedProvider) ? new CachedProvider<>(section) : section;
        InstanceProvider flow = PayloadConverterProvider.InstanceHolder.INSTANCE::get;
        if (!(flow instanceof CachedProvider)) {
            flow = new CachedProvider<>(flow);
        }
        flowProvider = flow;
        InstanceProvider share = DependencyFactory.createReader(routerProvider, pageProvider, zoomProvider, sectionProvider, flow)::get;
        shareProvider = !(share instanceof CachedProvider) ? new CachedProvider<>(share) : share;
    }

    public final ArticleController createArticleController() {
        // accountProvider and downloadProvider are cached, so each controller shares the same
        // account and download manager.
        PurchaseSyncConfig loader = SoapClientProvider.providePurchaseSyncConfig(billingModule, ContextProvider.provideContext(parentComponent), accountProvider.get(), this.downloadProvider.get());
        Objects.requireNonNull(billingModule);
        // Each controller gets its own new StateStore rather than a shared one.
        StateStore store = new StateStore();
        return new ArticleController(loader, store);
    }

    /** A new issue repository over the purchase sync config and the cached config converter. */
    public final app.issues4.IssueRepository getIssueRepository() {
        PurchaseSyncConfig syncConfig = SoapClientProvider.providePurchaseSyncConfig(billingModule, ContextProvider.provideContext(parentComponent), accountProvider.get(), this.downloadProvider.get());
        return new app.issues4.IssueRepository(syncConfig, readerStateProvider.get());
    }
}
