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
import app.sync.PurchaseRestoreClient;
import app.network.ServerSettings;
import app.network.SoapClient;
import app.catalog2.TrialEligibilityLoader;
import bindings.BindingHelpers;
import inject.InstanceProvider;
import app.info.GeneralAppInfo;
import app.devicemanagement.NotificationHelper;
import app.provider.ModuleProvider;
import app.provider.PresenterModule;
import app.issues4.SubscriptionRepository;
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
import app.account.xml.ConfigConverter;
import app.account.xml.ConfigConverterProvider;

/**
 * Mirrors AppComponent's session graph without the reading, routing and share providers.
 */
public final class ActivityComponent implements ActivityComponentBase {
    public final DataSourceModule appModule;
    public InstanceProvider<Context> contextProvider;
    public InstanceProvider<AppSettings> preferencesProvider;
    public InstanceProvider<AnalyticsTracker> analyticsProvider;
    public InstanceProvider<AdvertisementViewBuilder> catalogProvider;
    public InstanceProvider<ArticlesViewModel> newspaperServiceProvider;
    public InstanceProvider<NotificationHelper> settingsProvider;
    public InstanceProvider<Map<Class<? extends ViewModel>, InstanceProvider<ViewModel>>> viewModelClassMapProvider;
    public InstanceProvider<ViewModelFactory> viewModelFactoryProvider;
    public InstanceProvider<GeneralAppInfo> httpClientProvider;
    public InstanceProvider<ServerSettings> cacheProvider;
    public InstanceProvider<SoapClient> downloadProvider;
    public InstanceProvider<PurchaseRestoreClient> articleRepositoryProvider;
    public InstanceProvider<SubscriptionCache> readerRouteProvider;
    public InstanceProvider<ScreenNavigator> notificationProvider;
    public InstanceProvider<DeviceIdentity> accountProvider;
    public InstanceProvider<AppPreferences> issueProvider;
    public InstanceProvider<CoreComponent> coreServiceProvider;
    public InstanceProvider<ServiceRepository> sessionProvider;
    public InstanceProvider<TrialEligibilityLoader> eventBusProvider;
    public InstanceProvider<ConfigConverter> readerStateProvider;
    public InstanceProvider<SubscriptionRepository> articleStoreProvider;

    public ActivityComponent(ContextModule parentComponent, PresenterModule presenterModule, NetworkModule networkModule, DataSourceModule appModule, ViewModelModule viewModelModule, ActivityComponentBuilder builder) {
        this.appModule = appModule;
        // The context provider is assigned inline here because preferences is the first provider
        // built and everything later reads contextProvider.
        InstanceProvider preferences = ProviderFactory.createForAppContext(this.contextProvider = ContextProvider.createContext(parentComponent))::get;
        Object unset = CachedProvider.UNSET;
        preferencesProvider = !(preferences instanceof CachedProvider) ? new CachedProvider<>(preferences) : preferences;
        this.newspaperServiceProvider = BindingHelpers.createArticlesViewModel(analyticsProvider = new DataSourceFactory(networkModule), catalogProvider = new DataSourceFactory(appModule));
        this.settingsProvider = (InstanceProvider) ProviderFactory.createForContext(this.contextProvider)::get;
        ProviderMap.Builder mapBuilder = ProviderMap.builder(2);
        InstanceProvider<ArticlesViewModel> newspaperService = this.newspaperServiceProvider;
        LinkedHashMap viewModelEntries = mapBuilder.entries;
        Objects.requireNonNull(newspaperService, "provider");
        viewModelEntries.put(ArticlesViewModel.class, newspaperService);
        InstanceProvider<NotificationHelper> settings = this.settingsProvider;
        LinkedHashMap settingsEntries = mapBuilder.entries;
        Objects.requireNonNull(settings, "provider");
        settingsEntries.put(NotificationHelper.class, settings);
        InstanceProvider viewModelFactory = ProviderFactory.createForViewModelMap((javax.inject.Provider) (viewModelClassMapProvider = mapBuilder.build()))::get;
        viewModelFactoryProvider = !(viewModelFactory instanceof CachedProvider) ? new CachedProvider<>(viewModelFactory) : viewModelFactory;
        InstanceProvider httpClient = ContextProvider.createGeneralAppInfo(parentComponent);
        this.httpClientProvider = !(httpClient instanceof CachedProvider) ? new CachedProvider<>(httpClient) : httpClient;
        InstanceProvider cache = ComponentFactory.createProvider(parentComponent, this.contextProvider::get);
        if (!(cache instanceof CachedProvider)) {
            cache = new CachedProvider<>(cache);
        }
        cacheProvider = cache;
        InstanceProvider<Context> context = this.contextProvider;
        InstanceProvider<GeneralAppInfo> httpClientSource = this.httpClientProvider;
        InstanceProvider download = new SoapClientProvider(parentComponent, context::get, httpClientSource::get, cache::get);
        if (!(download instanceof CachedProvider)) {
            download = new CachedProvider<>(download);
        }
        downloadProvider = download;
        InstanceProvider articleRepository = ProviderFactory.createForSession(download)::get;
        articleRepositoryProvider = !(articleRepository instanceof CachedProvider) ? new CachedProvider<>(articleRepository) : articleRepository;
        InstanceProvider readerRoute = SubscriptionCacheProvider.Holder.INSTANCE::get;
        this.readerRouteProvider = !(readerRoute instanceof CachedProvider) ? new CachedProvider<>(readerRoute) : readerRoute;
        // Left uncached, unlike its neighbours, so the notification service is looked up from the
        // module each time.
        notificationProvider = new DataSourceFactory(viewModelModule);
        InstanceProvider account = ProviderFactory.createForConfig(this.contextProvider)::get;
        if (!(account instanceof CachedProvider)) {
            account = new CachedProvider<>(account);
        }
        accountProvider = account;
        // Receives the local cached account, the same instance stored in accountProvider.
        InstanceProvider issue = ServiceFactory2.createPreferencesFactory(this.contextProvider, preferencesProvider, notificationProvider, account)::get;
        if (!(issue instanceof CachedProvider)) {
            issue = new CachedProvider<>(issue);
        }
        issueProvider = issue;
        InstanceProvider core = ServiceFactory2.createCoreComponentFactory(this.contextProvider, issue, accountProvider, preferencesProvider)::get;
        if (!(core instanceof CachedProvider)) {
            core = new CachedProvider<>(core);
        }
        coreServiceProvider = core;
        // Session needs the reader route, which is why that provider is built earlier.
        InstanceProvider session = DependencyFactory.createServiceRepository(this.contextProvider, core, accountProvider, preferencesProvider, this.readerRouteProvider)::get;
        if (!(session instanceof CachedProvider)) {
            session = new CachedProvider<>(session);
        }
        sessionProvider = session;
        eventBusProvider = new ModuleProvider(presenterModule, session);
        InstanceProvider readerState = ConfigConverterProvider.InstanceHolder.INSTANCE::get;
        if (!(readerState instanceof CachedProvider)) {
            readerState = new CachedProvider<>(readerState);
        }
        readerStateProvider = readerState;
        // Article store depends on the event bus and reader state, so those two must be assigned
        // before this line.
        InstanceProvider articleStore = DependencyFactory.createCoordinator(articleRepositoryProvider, this.readerRouteProvider, eventBusProvider, readerState, preferencesProvider)::get;
        articleStoreProvider = !(articleStore instanceof CachedProvider) ? new CachedProvider<>(articleStore) : articleStore;
    }
}
