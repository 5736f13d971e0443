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
import articles.ArticleLoader;
import articles.ArticleRepository;
import articles.ArticleRouter;
import billing.BillingModule;
import data.DataModule;
import downloads.DownloadCache;
import download.DownloadManager;
import app.rx.EventBus;
import factory.Providers;
import inject.InstanceProvider;
import http.HttpClient;
import devicemanagement.NotificationHelper;
import app.provider.ModuleProvider;
import app.provider.PresenterModule;
import reading.ArticleController;
import reading.ArticleStore;
import reading.ShareHandler;
import routes.PageRoute;
import routes.PageRouteFactory;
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
import app.issues4.SubscriptionRepository;
import state.FlowStateFactory;
import app.account.xml.ReaderState;
import state.ReaderStateFactory;
import state.SectionState;
import state.SectionStateFactory;
import app.state2.StateStore;
import state.ZoomState;
import state.ZoomStateFactory;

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
    public InstanceProvider<AccountService> accountProvider;
    public InstanceProvider<HttpClient> httpClientProvider;
    public InstanceProvider<DownloadCache> cacheProvider;
    public InstanceProvider<DownloadManager> downloadProvider;
    public InstanceProvider<ArticleRepository> articleRepositoryProvider;
    public InstanceProvider<ReaderRoute> readerRouteProvider;
    public InstanceProvider<PreferencesService> preferencesProvider;
    public InstanceProvider<NotificationService> notificationProvider;
    public InstanceProvider<IssueService> issueProvider;
    public InstanceProvider<CoreService> coreServiceProvider;
    public InstanceProvider<Session> sessionProvider;
    public InstanceProvider<EventBus> eventBusProvider;
    public InstanceProvider<ReaderState> readerStateProvider;
    public InstanceProvider<ArticleStore> articleStoreProvider;
    public InstanceProvider<ArticleRouter> routerProvider;
    public InstanceProvider<PageRoute> pageProvider;
    public InstanceProvider<ZoomState> zoomProvider;
    public InstanceProvider<SectionState> sectionProvider;
    public InstanceProvider<SubscriptionRepository> flowProvider;
    public InstanceProvider<ShareHandler> shareProvider;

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
        newspaperServiceProvider = Providers.newspaperService(analyticsProvider = new DataSourceFactory(networkModule), catalogProvider = new DataSourceFactory(appModule));
        ParentProvider parentContext = (ParentProvider) (contextProvider = ParentProvider.context(parentComponent));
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
        InstanceProvider viewModelFactory = ModuleFactories.viewModelFactory(viewModelClassMapProvider = mapBuilder.build());
        Object unset = CachedProvider.UNSET;
        // Wrapping in CachedProvider makes the provider return one shared instance; the instanceof
        // check avoids wrapping twice.
        viewModelFactoryProvider = !(viewModelFactory instanceof CachedProvider) ? new CachedProvider<>(viewModelFactory) : viewModelFactory;
        InstanceProvider account = ModuleFactories.account(contextProvider);
        accountProvider = !(account instanceof CachedProvider) ? new CachedProvider<>(account) : account;
        InstanceProvider httpClient = ParentProvider.httpClient(parentComponent);
        this.httpClientProvider = !(httpClient instanceof CachedProvider) ? new CachedProvider<>(httpClient) : httpClient;
        InstanceProvider cache = DownloadCacheFactory.create(parentComponent, contextProvider);
        if (!(cache instanceof CachedProvider)) {
            cache = new CachedProvider<>(cache);
        }
        cacheProvider = cache;
        InstanceProvider<Context> context = contextProvider;
        InstanceProvider<HttpClient> httpClientSource = this.httpClientProvider;
        InstanceProvider download = new DownloadManagerProvider(parentComponent, context, httpClientSource, cache);
        if (!(download instanceof CachedProvider)) {
            download = new CachedProvider<>(download);
        }
        this.downloadProvider = download;
        InstanceProvider articleRepository = ModuleFactories.articleRepository(download);
        articleRepositoryProvider = !(articleRepository instanceof CachedProvider) ? new CachedProvider<>(articleRepository) : articleRepository;
        InstanceProvider readerRoute = ReaderRouteFactory.Holder.INSTANCE;
        readerRouteProvider = !(readerRoute instanceof CachedProvider) ? new CachedProvider<>(readerRoute) : readerRoute;
        InstanceProvider preferences = ModuleFactories.preferences(contextProvider);
        if (!(preferences instanceof CachedProvider)) {
            preferences = new CachedProvider<>(preferences);
        }
        preferencesProvider = preferences;
        // Not cached, so each get() re-reads the notification service from the module.
        DataSourceFactory notification = (DataSourceFactory) (notificationProvider = new DataSourceFactory(viewModelModule));
        // Passes the local cached preferences, the same object later stored in
        // preferencesProvider.
        InstanceProvider issue = ServiceProviders.issueService(contextProvider, preferences, notification, accountProvider);
        if (!(issue instanceof CachedProvider)) {
            issue = new CachedProvider<>(issue);
        }
        issueProvider = issue;
        InstanceProvider core = ServiceProviders.coreService(contextProvider, issue, accountProvider, preferencesProvider);
        if (!(core instanceof CachedProvider)) {
            core = new CachedProvider<>(core);
        }
        coreServiceProvider = core;
        InstanceProvider session = SessionProviders.session(contextProvider, core, accountProvider, preferencesProvider, readerRouteProvider);
        if (!(session instanceof CachedProvider)) {
            session = new CachedProvider<>(session);
        }
        sessionProvider = session;
        // Not cached, so the event bus is requested from the presenter module on every get().
        eventBusProvider = new ModuleProvider(presenterModule, session);
        InstanceProvider readerState = ReaderStateFactory.Holder.INSTANCE;
        if (!(readerState instanceof CachedProvider)) {
            readerState = new CachedProvider<>(readerState);
        }
        readerStateProvider = readerState;
        InstanceProvider articleStore = SessionProviders.articleStore(articleRepositoryProvider, readerRouteProvider, eventBusProvider, readerState, preferencesProvider);
        articleStoreProvider = !(articleStore instanceof CachedProvider) ? new CachedProvider<>(articleStore) : articleStore;
        InstanceProvider router = Providers.router(this.downloadProvider, this.httpClientProvider);
        routerProvider = !(router instanceof CachedProvider) ? new CachedProvider<>(router) : router;
        InstanceProvider page = PageRouteFactory.Holder.INSTANCE;
        pageProvider = !(page instanceof CachedProvider) ? new CachedProvider<>(page) : page;
        InstanceProvider zoom = ZoomStateFactory.Holder.INSTANCE;
        zoomProvider = !(zoom instanceof CachedProvider) ? new CachedProvider<>(zoom) : zoom;
        InstanceProvider section = SectionStateFactory.Holder.INSTANCE;
        sectionProvider = !(section instanceof CachedProvider) ? new CachedProvider<>(section) : section;
        InstanceProvider flow = FlowStateFactory.Holder.INSTANCE;
        if (!(flow instanceof CachedProvider)) {
            flow = new CachedProvider<>(flow);
        }
        flowProvider = flow;
        InstanceProvider share = SessionProviders.shareHandler(routerProvider, pageProvider, zoomProvider, sectionProvider, flow);
        shareProvider = !(share instanceof CachedProvider) ? new CachedProvider<>(share) : share;
    }

    public final ArticleController createArticleController() {
        // accountProvider and downloadProvider are cached, so each controller shares the same
        // account and download manager.
        ArticleLoader loader = DownloadManagerProvider.createArticleLoader(billingModule, ParentProvider.config(parentComponent), accountProvider.get(), this.downloadProvider.get());
        Objects.requireNonNull(billingModule);
        // Each controller gets its own new StateStore rather than a shared one.
        StateStore store = new StateStore();
        return new ArticleController(loader, store);
    }
}
