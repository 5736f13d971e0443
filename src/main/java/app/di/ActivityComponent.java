package app.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.CoreService;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import ads.AdvertisementViewBuilder;
import alerts.NotificationService;
import analytics.AnalyticsTracker;
import analytics.ModuleFactories;
import lormerex.ArticlesViewModel;
import lormerex.NetworkModule;
import articles.ArticleRepository;
import downloads.DownloadCache;
import download.DownloadManager;
import app.rx.EventBus;
import factory.Providers;
import inject.InstanceProvider;
import http.HttpClient;
import devicemanagement.NotificationHelper;
import app.provider.ModuleProvider;
import app.provider.PresenterModule;
import reading.ArticleStore;
import routes.ReaderRoute;
import routes.ReaderRouteFactory;
import scoping.CachedProvider;
import scoping.ProviderMap;
import services.AccountService;
import services.IssueService;
import services.PreferencesService;
import session.ServiceProviders;
import session.Session;
import session.SessionProviders;
import app.account.xml.ReaderState;
import state.ReaderStateFactory;

/**
 * Mirrors AppComponent's session graph without the reading, routing and share providers.
 */
public final class ActivityComponent implements ActivityComponentBase {
    public final DataSourceModule appModule;
    public InstanceProvider<Context> contextProvider;
    public InstanceProvider<PreferencesService> preferencesProvider;
    public InstanceProvider<AnalyticsTracker> analyticsProvider;
    public InstanceProvider<AdvertisementViewBuilder> catalogProvider;
    public InstanceProvider<ArticlesViewModel> newspaperServiceProvider;
    public InstanceProvider<NotificationHelper> settingsProvider;
    public InstanceProvider<Map<Class<? extends ViewModel>, InstanceProvider<ViewModel>>> viewModelClassMapProvider;
    public InstanceProvider<ViewModelFactory> viewModelFactoryProvider;
    public InstanceProvider<HttpClient> httpClientProvider;
    public InstanceProvider<DownloadCache> cacheProvider;
    public InstanceProvider<DownloadManager> downloadProvider;
    public InstanceProvider<ArticleRepository> articleRepositoryProvider;
    public InstanceProvider<ReaderRoute> readerRouteProvider;
    public InstanceProvider<NotificationService> notificationProvider;
    public InstanceProvider<AccountService> accountProvider;
    public InstanceProvider<IssueService> issueProvider;
    public InstanceProvider<CoreService> coreServiceProvider;
    public InstanceProvider<Session> sessionProvider;
    public InstanceProvider<EventBus> eventBusProvider;
    public InstanceProvider<ReaderState> readerStateProvider;
    public InstanceProvider<ArticleStore> articleStoreProvider;

    public ActivityComponent(ContextModule parentComponent, PresenterModule presenterModule, NetworkModule networkModule, DataSourceModule appModule, ViewModelModule viewModelModule, ActivityComponentBuilder builder) {
        this.appModule = appModule;
        // The context provider is assigned inline here because preferences is the first provider
        // built and everything later reads contextProvider.
        InstanceProvider preferences = ModuleFactories.preferences(this.contextProvider = ParentProvider.context(parentComponent));
        Object unset = CachedProvider.UNSET;
        preferencesProvider = !(preferences instanceof CachedProvider) ? new CachedProvider<>(preferences) : preferences;
        this.newspaperServiceProvider = Providers.newspaperService(analyticsProvider = new DataSourceFactory(networkModule), catalogProvider = new DataSourceFactory(appModule));
        this.settingsProvider = ModuleFactories.settings(this.contextProvider);
        ProviderMap.Builder mapBuilder = ProviderMap.builder(2);
        InstanceProvider<ArticlesViewModel> newspaperService = this.newspaperServiceProvider;
        LinkedHashMap viewModelEntries = mapBuilder.entries;
        Objects.requireNonNull(newspaperService, "provider");
        viewModelEntries.put(ArticlesViewModel.class, newspaperService);
        InstanceProvider<NotificationHelper> settings = this.settingsProvider;
        LinkedHashMap settingsEntries = mapBuilder.entries;
        Objects.requireNonNull(settings, "provider");
        settingsEntries.put(NotificationHelper.class, settings);
        InstanceProvider viewModelFactory = ModuleFactories.viewModelFactory(viewModelClassMapProvider = mapBuilder.build());
        viewModelFactoryProvider = !(viewModelFactory instanceof CachedProvider) ? new CachedProvider<>(viewModelFactory) : viewModelFactory;
        InstanceProvider httpClient = ParentProvider.httpClient(parentComponent);
        this.httpClientProvider = !(httpClient instanceof CachedProvider) ? new CachedProvider<>(httpClient) : httpClient;
        InstanceProvider cache = DownloadCacheFactory.create(parentComponent, this.contextProvider);
        if (!(cache instanceof CachedProvider)) {
            cache = new CachedProvider<>(cache);
        }
        cacheProvider = cache;
        InstanceProvider<Context> context = this.contextProvider;
        InstanceProvider<HttpClient> httpClientSource = this.httpClientProvider;
        InstanceProvider download = new DownloadManagerProvider(parentComponent, context, httpClientSource, cache);
        if (!(download instanceof CachedProvider)) {
            download = new CachedProvider<>(download);
        }
        downloadProvider = download;
        InstanceProvider articleRepository = ModuleFactories.articleRepository(download);
        articleRepositoryProvider = !(articleRepository instanceof CachedProvider) ? new CachedProvider<>(articleRepository) : articleRepository;
        InstanceProvider readerRoute = ReaderRouteFactory.Holder.INSTANCE;
        this.readerRouteProvider = !(readerRoute instanceof CachedProvider) ? new CachedProvider<>(readerRoute) : readerRoute;
        // Left uncached, unlike its neighbours, so the notification service is looked up from the
        // module each time.
        notificationProvider = new DataSourceFactory(viewModelModule);
        InstanceProvider account = ModuleFactories.account(this.contextProvider);
        if (!(account instanceof CachedProvider)) {
            account = new CachedProvider<>(account);
        }
        accountProvider = account;
        // Receives the local cached account, the same instance stored in accountProvider.
        InstanceProvider issue = ServiceProviders.issueService(this.contextProvider, preferencesProvider, notificationProvider, account);
        if (!(issue instanceof CachedProvider)) {
            issue = new CachedProvider<>(issue);
        }
        issueProvider = issue;
        InstanceProvider core = ServiceProviders.coreService(this.contextProvider, issue, accountProvider, preferencesProvider);
        if (!(core instanceof CachedProvider)) {
            core = new CachedProvider<>(core);
        }
        coreServiceProvider = core;
        // Session needs the reader route, which is why that provider is built earlier.
        InstanceProvider session = SessionProviders.session(this.contextProvider, core, accountProvider, preferencesProvider, this.readerRouteProvider);
        if (!(session instanceof CachedProvider)) {
            session = new CachedProvider<>(session);
        }
        sessionProvider = session;
        eventBusProvider = new ModuleProvider(presenterModule, session);
        InstanceProvider readerState = ReaderStateFactory.Holder.INSTANCE;
        if (!(readerState instanceof CachedProvider)) {
            readerState = new CachedProvider<>(readerState);
        }
        readerStateProvider = readerState;
        // Article store depends on the event bus and reader state, so those two must be assigned
        // before this line.
        InstanceProvider articleStore = SessionProviders.articleStore(articleRepositoryProvider, this.readerRouteProvider, eventBusProvider, readerState, preferencesProvider);
        articleStoreProvider = !(articleStore instanceof CachedProvider) ? new CachedProvider<>(articleStore) : articleStore;
    }
}
