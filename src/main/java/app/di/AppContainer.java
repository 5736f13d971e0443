/*
 * Builds and holds the process-wide container of app services. The constructor first sets global
 * state in a fixed order: logging and crash handling, the Rx error hook, Joda-Time zone data, the
 * shared name taken from the package, storage, connectivity and time-zone receivers, the server
 * URL table and TLS support. Only then does it build the AppComponent2 graph, resolving a few
 * services at once and wrapping the rest in DoubleCheck.lazy, plus a second AppComponent kept in
 * ComponentHolder. initialize publishes one instance, runs AppInitializer on it, then adds the
 * bundle loader and view-holder factory, and the getters, many of them aliases, read those
 * providers or fields.
 */
package app.di;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLContext;

import app.feed.FeedViewHolderFactory;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.auth.AuthManager;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import net.danlew.android.joda.ResourceZoneInfoProvider;

import org.joda.time.DateTimeZone;
import org.joda.time.JodaTimePermission;

import stateevents.ServiceChangedEvent;
import stateevents.ServicePair;

import checks.Checks;

import app.access.AlertFactory;
import app.reader.actions.CoreModule;
import actions.ActionHandler;
import com.evsanor.pressreader.android.core.DatabaseHelper;
import com.evsanor.pressreader.android.core.Service;
import app.access.AppInitializer;
import app.access.MirovikStatusMonitor;
import app.access.MyLibraryManager;
import app.access.NetworkChangeReceiver;
import app.access.NetworkUtils;
import app.access.ServiceReachability;
import app.access.ServiceRepository;
import app.access.StorageHelper;
import app.access.StorageStateReceiver;

import app.catalog.sync.BundleCatalogLoader;
import app.ads.AdManager;
import app.interests.sync.ServiceDataRegistry;
import app.interests.sync.UserConfigStore;
import app.interests.sync.UserDataCache;
import app.device.AppPreferences;
import app.device.AppSettings;
import app.device.ConfigBundle;
import app.device.DeviceIdentity;
import app.device.RemoteConfigStore;
import app.navigation3.NavigationTab;
import app.navigation3.ScreenNavigator;
import app.links.DefaultWebLinkExtender;
import links.RichMediaLinkExtender;
import app.article.PageLoader;
import app.provider.PresenterModule;
import lormerex.NetworkModule;
import app.deeplink.DeepLinkRouter;
import app.reading.ReadingMapService;
import app.migration.AccountSettingsMigration;
import app.migration.MergeStrategy;
import app.migration.MyNewspapersMigration;
import app.offline.OfflineActionStore;
import app.account2.ErrorHandlerConsumer;
import app.content.AppUtilsKt;
import app.logging.AppLog;
import app.logging.CrashHandler;
import app.logging.FileLogTree;
import app.catalog.filters.SubscriptionHelper;
import app.issues3.IssueOpener;
import app.crash.ExceptionRecorder;
import app.issues4.AccountInfoRepository;
import app.info.AppEnvironment;
import app.article3.ErrorConsumer;
import app.article3.ReaderActivity;
import analytics2.CompositeAnalyticsTracker;
import analytics3.ContentLoader;
import hotspot.HotspotManager;
import collections.CollectionsRepository;
import stores.CatalogRepository;
import stores.IssueStore;
import stores.PurchaseStore;
import app.cache.SubscriptionCache;
import app.catalog2.NetworkReachability;
import search.SearchService;
import bridge.ReadingBridge;
import timezone.JodaInitState;
import timezone.TimezoneChangeReceiver;
import rxplugins.ErrorHandlerHook;
import app.rx.EventBus;
import app.events.EventStream;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import dagger.internal.DoubleCheck;
import dagger.Lazy;
import datasource.DataSourceFactory;
import instantapps.InstantAppDetector;
import security.SecurityProviderInstaller;
import rxsubjects.ValueSubject;
import display.DensityUtils;
import kotlin.collections.CollectionsKt;
import text.StringExtensions;
import externalauth.ExternalSystemRegistry;
import recommendations.RecommendationOffline;
import data.DataModule;
import billing.BillingModule;

/**
 * The one-per-process rule is kept by initialize, which builds a container only while instance is
 * null; the constructor itself changes global state on every run.
 */
public class AppContainer {

    /**
     * Null until the first initialize call has finished construction; it holds a Context through
     * appContext, the case the suppressed StaticFieldLeak lint check reports.
     */
    @SuppressLint("StaticFieldLeak")
    public static AppContainer instance;

    /**
     * Set by initialize only after AppInitializer has run, so it is still null while
     * AppInitializer is working.
     */
    public BundleCatalogLoader bundleCatalogLoader;
    /**
     * This class never assigns it; getWgGateway returns whatever a caller stored here, or null.
     */
    public AdManager adManager;
    public UserDataCache userDataCache;
    /**
     * Null until initialize sets it, after AppInitializer has run.
     */
    public FeedViewHolderFactory feedViewHolderFactory;
    /**
     * Null until setTabNavigation is called; getTabNavigation and getNavBarController both return
     * it.
     */
    public NavigationTab navigationTab;
    public ReadingBridge readingBridge;
    public PageLoader pageLoader;
    /**
     * Account-settings migrations to run; the constructor adds one, and getAccountMigrations
     * returns this same list rather than a copy.
     */
    public List<AccountSettingsMigration> pendingSources = new ArrayList<>();
    /**
     * Starts as a DefaultWebLinkExtender and changes only through setKymWebLinkExtender or a
     * direct write.
     */
    public RichMediaLinkExtender webLinkExtender = new DefaultWebLinkExtender();
    /**
     * The ContextModule over the constructor's context; both component graphs are built with this
     * same module, and getServicesModule returns it.
     */
    public ContextModule moduleRef;
    public PageSizeModule listenersHolder;
    public PresenterModule taskRunner;
    /**
     * Holds the screen navigator that getScreenNavigator reads; only the first graph gets this
     * ModuleDeps, while the second graph gets a fresh one.
     */
    public ModuleDeps moduleDeps;
    public NetworkModule storageManager;
    /**
     * The DataSourceModule passed to the constructor; a null one makes the constructor throw
     * NullPointerException before either graph is built.
     */
    public DataSourceModule appPrefsHolder;
    /**
     * The AppComponent2 that every DoubleCheck.lazy field reads from, and whose contextProvider
     * storeGateway asks at each get.
     */
    public AppComponent2 componentGraph;
    public Context appContext;
    /**
     * Resolved eagerly in the constructor, as are networkHolder, dbHolder, bookmarkHolder,
     * generalInfo, offlineActionStore and featureHolder.
     */
    public DatabaseHelper sessionProvider;
    /**
     * Each Lazy here asks the graph's provider once on its first get() and caches the result, so
     * every later get() and every getter built on it returns that one object.
     */
    public Lazy<MyLibraryCatalog> libraryProvider;
    public Lazy<NetworkReachability> accountProvider;
    public Lazy<AlertFactory> userProvider;
    public Lazy<AppSettings> settingsProvider;
    public Lazy<AppPreferences> storeProvider;
    public Lazy<IssueStore> cacheProvider;
    public Lazy<PurchaseStore> downloadProvider;
    public Lazy<CatalogRepository> lockProvider;
    public Lazy<SubscriptionCache> sessionStoreProvider;
    public Lazy<SearchService> analyticsProvider;
    public CompositeAnalyticsTracker networkHolder;
    public ExceptionRecorder dbHolder;
    public Lazy<ContentLoader> pagesProvider;
    public Lazy<ReadingMapService> issuesProvider;
    public Lazy<HotspotManager> contentProvider;
    public MirovikStatusMonitor bookmarkHolder;
    public Lazy<ExternalSystemRegistry> notificationProvider;
    public DeviceIdentity generalInfo;
    public Lazy<ServiceRepository> statsProvider;
    public Lazy<ServiceReachability> reachabilityProvider;
    public Lazy<AuthManager> authProvider;
    public OfflineActionStore offlineActionStore;
    public Lazy<AccountInfoRepository> accountInfoProvider;
    public Lazy<CollectionsRepository> collectionsProvider;
    public ServiceDataRegistry featureHolder;
    public Checks idGenerator;
    public Lazy<UserConfigStore> userConfigProvider;
    public Lazy<RemoteConfigStore> repoProvider;
    public Lazy<ConfigBundle> popupProvider;
    public Lazy<DeepLinkRouter> feedProvider;
    /**
     * The same objects as appContext, networkHolder, componentGraph and generalInfo, under the
     * names callers read them by.
     */
    public Context context;
    public CompositeAnalyticsTracker analytics;
    public CompositeAnalyticsTracker analyticsTracker;
    public AppComponent2 component;
    public DeviceIdentity deviceInfo;
    /**
     * The same ServiceDataRegistry as featureHolder.
     */
    public ServiceDataRegistry subscriptionRepository;
    /**
     * The app database's open helper, the same object as sessionProvider.
     */
    public DatabaseHelper databaseHelper;
    /**
     * A further alias of that helper, copied from databaseHelper.
     */
    public DatabaseHelper dbHelper;
    /**
     * The core module AppInitializer passes to initialize; null when started without one.
     */
    public CoreModule coreModule;
    public ActionHandler actionHandler;
    /**
     * Set by AppInitializer at start-up and kept for the process lifetime.
     */
    public Object preferenceStore;
    public Object localStore;
    public Object timer;

    /**
     * Each run plants another log tree, wraps the current default exception handler again and
     * registers new storage and connectivity receivers; only the Joda setup is guarded, by
     * JodaInitState. A null module argument throws partway through, after that global state is
     * already set.
     */
    public AppContainer(Context context, DataSourceModule module) {
        List<AppLog.LogTree> trees = AppLog.trees;
        AppLog.plant(new FileLogTree(context));

        // The handler in place before this call is handed to CrashHandler rather than dropped.
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(currentHandler));

        // Set before any of the Rx subscriptions below are made.
        ErrorHandlerHook.handler = ErrorConsumer.reportDownloadError;

        Checks.requireParam(context, "context");
        // Installs the bundled time zone data for Joda-Time once per process.
        if (!JodaInitState.initialized) {
            // Marked before the install is tried, so if reading the zone data throws, a later
            // construction does not try again.
            JodaInitState.initialized = true;
            try {
                ResourceZoneInfoProvider zoneProvider = new ResourceZoneInfoProvider(context);
                // With a SecurityManager present, construction stops with a SecurityException
                // unless the permission to set the provider is granted.
                SecurityManager securityManager = System.getSecurityManager();
                if (securityManager != null) {
                    securityManager.checkPermission(new JodaTimePermission("DateTimeZone.setProvider"));
                }
                DateTimeZone.setProvider(zoneProvider);
            } catch (IOException e) {
                // Unreadable bundled zone data ends construction with an unchecked exception, and
                // the time-zone receiver below is then never registered.
                throw new RuntimeException("Could not read ZoneInfoMap. You are probably using Proguard wrong.", e);
            }
            // Registered on the application context and, because it sits inside the guard, only
            // once per process.
            context.getApplicationContext()
                    .registerReceiver(new TimezoneChangeReceiver(), new IntentFilter("android.intent.action.TIMEZONE_CHANGED"));
        }

        String packageName = context.getPackageName();
        Checks.requireValue(packageName, "context.packageName");
        // Example: with smart_edition true and parts [a, b, c, d], index 2 gives c; with parts [a,
        // b] the last part, b, is used; with smart_edition false the name is always ReaderApp.
        List<String> parts = StringExtensions.split(packageName, new String[]{"."}, false, 0, 6);
        boolean multi = context.getResources().getBoolean(R.bool.smart_edition);
        String sharedText;
        if (multi && parts.size() > 2) {
            sharedText = parts.get(2);
        } else if (multi) {
            sharedText = (String) CollectionsKt.last(parts);
        } else {
            sharedText = "ReaderApp";
        }

        Checks.requireParam(sharedText, "<set-?>");
        // Must be set here: the SharedPreferences file read below, StorageHelper's data directory
        // name and ComponentFactory's ServerSettings preferences all use it.
        AppSettings.sharedText = sharedText;

        // Created only when absent, so repeated construction keeps one main-thread Handler.
        if (AppUtilsKt.mainHandler == null) {
            AppUtilsKt.mainHandler = new Handler(Looper.getMainLooper());
        }

        StorageHelper.appContext = context;
        StorageHelper.receiver = new StorageStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_MOUNTED");
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        filter.addDataScheme("file");
        try {
            // A failed storage receiver registration is logged under DataStorage and start-up goes
            // on; refreshStorageState still reads the current state afterwards.
            context.registerReceiver(StorageHelper.receiver, filter);
        } catch (Exception e) {
            AppLog.logThrowable("DataStorage", e);
        }
        StorageHelper.refreshStorageState();
        StorageHelper.dataDirName = AppSettings.sharedText;
        DensityUtils.init(context);

        // A fresh subject on each construction; the offline flag comes from the offline_mode
        // resource.
        NetworkUtils.connectivityStatus = new ValueSubject<>();
        NetworkUtils.offlineMode = context.getResources().getBoolean(R.bool.offline_mode);
        NetworkUtils.appContext = context;
        IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Unlike the storage receiver, this registration is not wrapped in a try, so an exception
        // here stops construction.
        context.registerReceiver(new NetworkChangeReceiver(), connectivityFilter);

        AppEnvironment environment = ServiceRequest.serverManager;
        ServiceRequest.isInstantApp = InstantAppDetector.isInstantApp(context);
        HashMap<String, String> serverUrls = ServiceRequest.serverUrls;
        // Productive maps to the server_path resource; the test keys map to relative service
        // paths.
        serverUrls.put("Productive", context.getString(R.string.server_path));
        serverUrls.put("test/dq", "test/dq/services");
        serverUrls.put("test/devuser", "test/devuser-dq/services");
        serverUrls.put("test/qa", "test/qa/services");
        // Productive is the default key; it is replaced only when the debug_mode preference is
        // true.
        ServiceRequest.currentServerKey = "Productive";
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppSettings.sharedText, 0);
        // Example: debug_mode true with debug_mode.server_mode set to test/qa selects test/qa;
        // debug_mode true with no stored mode falls back to Productive.
        if (sharedPreferences.getBoolean("debug_mode", false)) {
            ServiceRequest.currentServerKey = sharedPreferences.getString("debug_mode.server_mode",
                    "Productive");
        }

        try {
            // Used only as a probe: the SSLContext is discarded, and a NoSuchAlgorithmException is
            // what triggers the security provider install.
            SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException ex) {
            try {
                // A failed install is logged as a warning and construction continues.
                SecurityProviderInstaller.install(context);
            } catch (Exception e2) {
                AppLog.warnThrowable("ProviderInstaller", e2);
            }
        }

        // The shared CompositeDisposable keeps both subscriptions below so they can be disposed
        // together later.
        CompositeDisposable disposables = SubscriptionHelper.disposables;
        EventStream servicePairs = EventBus.instance.events(ServicePair.class);
        Scheduler io = Schedulers.io();
        // Both subscriptions are kept in the shared CompositeDisposable and are handled on the io
        // scheduler, not the posting thread.
        disposables.add(servicePairs.observeOn(io).subscribe(ErrorConsumer.reportRxError));
        disposables.add(EventBus.instance.events(ServiceChangedEvent.class).observeOn(io).subscribe(ErrorHandlerConsumer.HANDLER_5));

        // Each module is stored in its field first and then read back, so the graphs use exactly
        // the objects the getters later return.
        ContextModule contextModule = new ContextModule(context);
        moduleRef = contextModule;
        listenersHolder = new PageSizeModule();
        taskRunner = new PresenterModule();
        ModuleDeps deps = new ModuleDeps();
        moduleDeps = deps;
        storageManager = new NetworkModule();
        appPrefsHolder = module;
        // Every module read back is null-checked before it goes into a graph.
        Objects.requireNonNull(deps);
        PageSizeModule pageSizeModule = listenersHolder;
        Objects.requireNonNull(pageSizeModule);
        PresenterModule presenterModule = taskRunner;
        Objects.requireNonNull(presenterModule);
        DataSourceModule dataSourceModule = appPrefsHolder;
        Objects.requireNonNull(dataSourceModule);
        AppComponent2 core = new AppComponent2(contextModule, presenterModule, deps, dataSourceModule, pageSizeModule, null);
        componentGraph = core;

        // Taken through provideContext, which throws if the module's context is null.
        this.appContext = ContextProvider.provideContext(contextModule);
        // The values read with get() here are resolved eagerly during construction. The
        // DoubleCheck.lazy wrappers defer creation until first use.
        this.sessionProvider = core.sessionManagerProvider.get();
        this.libraryProvider = DoubleCheck.lazy(core.myLibraryCatalogProvider);
        this.accountProvider = DoubleCheck.lazy(core.navigationProvider);
        this.userProvider = DoubleCheck.lazy(core.alertFactoryProvider);
        this.settingsProvider = DoubleCheck.lazy(core.appSettingsProvider);
        this.storeProvider = DoubleCheck.lazy(core.appPreferencesProvider);
        this.cacheProvider = DoubleCheck.lazy(core.issueStoreProvider);
        this.downloadProvider = DoubleCheck.lazy(core.purchaseStoreProvider);
        this.lockProvider = DoubleCheck.lazy(core.catalogRepositoryProvider);
        this.sessionStoreProvider = DoubleCheck.lazy(core.subscriptionStoreProvider);
        this.analyticsProvider = DoubleCheck.lazy(core.searchServiceProvider);
        this.networkHolder = core.analyticsTrackerProvider.get();
        this.dbHolder = core.exceptionRecorderProvider.get();
        this.pagesProvider = DoubleCheck.lazy(core.contentLoaderProvider);
        this.issuesProvider = DoubleCheck.lazy(core.readingMapServiceProvider);
        this.contentProvider = DoubleCheck.lazy(core.hotspotManagerProvider);
        this.bookmarkHolder = core.mirovikStatusMonitorProvider.get();
        this.notificationProvider = DoubleCheck.lazy(core.externalSystemRegistryProvider);
        this.generalInfo = core.deviceIdentityProvider.get();
        this.statsProvider = DoubleCheck.lazy(core.serviceRepositoryProvider);
        RecommendationOffline recommendationOffline = core.recommendationOfflineProvider.get();
        this.reachabilityProvider = DoubleCheck.lazy(core.serviceReachabilityProvider);
        this.authProvider = DoubleCheck.lazy(core.authManagerProvider);
        this.offlineActionStore = core.offlineActionStoreProvider.get();
        this.accountInfoProvider = DoubleCheck.lazy(core.accountInfoRepositoryProvider);
        this.collectionsProvider = DoubleCheck.lazy(core.collectionsRepositoryProvider);
        this.featureHolder = core.serviceDataRegistryProvider.get();
        this.idGenerator = new Checks(17);
        this.userConfigProvider = DoubleCheck.lazy(core.userConfigStoreProvider);
        this.repoProvider = DoubleCheck.lazy(core.remoteConfigStoreProvider);
        this.popupProvider = DoubleCheck.lazy(core.configBundleProvider);
        this.feedProvider = DoubleCheck.lazy(core.deepLinkRouterProvider);

        PresenterModule presenterModule2 = taskRunner;
        Objects.requireNonNull(presenterModule2);
        ContextModule contextModule2 = moduleRef;
        Objects.requireNonNull(contextModule2);
        Objects.requireNonNull(listenersHolder);
        NetworkModule networkModule = storageManager;
        Objects.requireNonNull(networkModule);
        DataSourceModule dataSourceModule2 = appPrefsHolder;
        Objects.requireNonNull(dataSourceModule2);
        DataModule featureModule = new DataModule(16);
        BillingModule billingModule = new BillingModule(16);
        ModuleDeps featureDeps = new ModuleDeps();
        // The second graph shares the first's context, presenter and data-source modules, adds the
        // NetworkModule from storageManager, and gets a new DataModule, BillingModule and
        // ModuleDeps of its own; it is kept in the static ComponentHolder.component.
        ComponentHolder.component = new AppComponent(contextModule2, presenterModule2, featureModule, dataSourceModule2,
                networkModule, billingModule, featureDeps, null);

        // Queued with MergeStrategy.Merge, so the list getAccountMigrations returns already holds
        // this migration when construction ends.
        pendingSources.add(new MyNewspapersMigration(MergeStrategy.Merge));

        // The aliases are copied only after every source field above is set; copying them earlier
        // would copy nulls.
        this.context = this.appContext;
        this.analytics = this.networkHolder;
        this.analyticsTracker = this.networkHolder;
        this.component = core;
        this.deviceInfo = this.generalInfo;
        this.subscriptionRepository = this.featureHolder;
        this.databaseHelper = this.sessionProvider;
        this.dbHelper = this.databaseHelper;
        this.rbGateway = new download.DownloadServiceClient(this.appContext);
    }

    /**
     * Resolves AppSettings on the first call; getConfig, getAppConfiguration and getConfiguration
     * all read it through here.
     */
    public final AppSettings getSettings() {
        return settingsProvider.get();
    }

    public RemoteConfigStore getRemoteConfig() {
        return repoProvider.get();
    }

    public final ContentLoader getContentLoader() {
        return pagesProvider.get();
    }

    public final AuthManager getAuthManager() {
        return authProvider.get();
    }

    public final HotspotManager getHotspotManager() {
        return contentProvider.get();
    }

    public final MyLibraryCatalog getMyLibrary() {
        return libraryProvider.get();
    }

    public final SubscriptionCache getSubscriptions() {
        return sessionStoreProvider.get();
    }

    public final CatalogRepository getCatalogRepository() {
        return lockProvider.get();
    }

    public final PurchaseStore getPurchases() {
        return downloadProvider.get();
    }

    public final IssueStore getIssues() {
        return cacheProvider.get();
    }

    /**
     * Synchronized on the class like initialize, so a caller sees the instance once initialize has
     * returned; returns null before the first initialize.
     */
    public static synchronized AppContainer getInstance() {
        return instance;
    }

    /**
     * The catalog, hotspot manager, settings, library and alert factory are resolved now, while
     * the content loader and external-system registry go in still as Lazy providers.
     */
    public final MyLibraryManager createActivityComponent(Activity activity) {
        CatalogRepository catalogRepository = getCatalogRepository();
        HotspotManager hotspotManager = contentProvider.get();
        AppSettings appSettings = settingsProvider.get();
        MyLibraryCatalog myLibraryCatalog = libraryProvider.get();
        ScreenNavigator screenNavigator = moduleDeps.screenNavigator;
        // Checked before the manager is built; moduleDeps gets its navigator from AppInitializer,
        // so this fails when called before that.
        Checks.requireNotNull(screenNavigator);

        return new MyLibraryManager(
                activity, catalogRepository, hotspotManager, appSettings, myLibraryCatalog,
                screenNavigator, userProvider.get(), networkHolder, pagesProvider, notificationProvider
        );
    }

    /**
     * The DataSourceModule is created on every call, but only the first call, made while instance
     * is null, uses it.
     */
    public static synchronized AppContainer initialize(Context context) {
        return initialize(context, new DataSourceModule(new DataSourceFactory()));
    }

    /**
     * Start-up path of AppInitializer: builds the container with the default data-source module
     * and keeps the core module, which AppInitializer reads back for the reader component.
     */
    public static synchronized AppContainer initialize(Context context, CoreModule coreModule) {
        AppContainer container = initialize(context);
        // Only the first non-null CoreModule is kept; passing null leaves the field null, so a
        // later call can still set it.
        if (container.coreModule == null) {
            container.coreModule = coreModule;
        }
        return container;
    }

    /**
     * All three overloads lock AppContainer.class; the nested calls from the CoreModule overload
     * re-enter that lock, which Java monitors allow.
     */
    public static synchronized AppContainer initialize(Context context, DataSourceModule module) {
        if (instance == null) {
            // Published before AppInitializer runs, so getInstance, and the providers that read
            // it, already find the container; the object is a ServiceLocator, which this
            // assignment requires to be an AppContainer.
            instance = new app.task.ServiceLocator(context, module);
            // If AppInitializer throws, instance stays set and later calls return this container
            // without running AppInitializer again.
            AppInitializer.initialize(instance);
            // Built once the container is published: the bundle loader reads it as it starts. The
            // view-holder factory is the collections' one: its reader, the online stories list,
            // shows a collection's items under a section header.
            instance.bundleCatalogLoader = new BundleCatalogLoader(instance.appContext);
            instance.feedViewHolderFactory = new app.feed.BookmarksAdapter();
        }
        return instance;
    }

    /**
     * Builds a fresh library manager for this reader activity on each call; the alert factory and
     * library reach IssueOpener as unresolved Lazy providers.
     */
    public final IssueOpener createPresenter(ReaderActivity activity) {
        MyLibraryManager component = createActivityComponent(activity);
        ScreenNavigator screenNavigator = moduleDeps.screenNavigator;
        Checks.requireNotNull(screenNavigator);
        Lazy<AlertFactory> alerts = this.userProvider;
        Lazy<MyLibraryCatalog> library = this.libraryProvider;
        return new IssueOpener(activity, component, screenNavigator, alerts, library);
    }

    /**
     * Every navigation alias below comes through here, so each one fails the same way while
     * moduleDeps has no navigator.
     */
    public final ScreenNavigator getScreenNavigator() {
        ScreenNavigator screenNavigator = moduleDeps.screenNavigator;
        Checks.requireNotNull(screenNavigator);
        return screenNavigator;
    }

    public final ReadingMapService getStatistics() {
        return issuesProvider.get();
    }

    public final NetworkReachability getNetwork() {
        return accountProvider.get();
    }

    public final SearchService getSearch() {
        return analyticsProvider.get();
    }

    public final ServiceRepository getSessionStore() {
        return statsProvider.get();
    }

    public final ServiceReachability getClips() {
        return reachabilityProvider.get();
    }

    public final ExternalSystemRegistry getExternalSystemRegistry() {
        return notificationProvider.get();
    }

    public final AlertFactory getProfiles() {
        return userProvider.get();
    }

    /**
     * The user's settings are the app preferences; callers read them under this name too.
     */
    public final AppPreferences getUserSettings() {
        return getPreferences();
    }

    public final AppPreferences getPreferences() {
        return storeProvider.get();
    }

    // Members that callers read under other names. Each hands on to the field or provider that
    // holds the object.

    public final AppSettings getAppConfiguration() {
        return getSettings();
    }

    public final AppSettings getConfiguration() {
        return getSettings();
    }

    public final ServiceRepository getServiceManager() {
        return getSessionStore();
    }

    public final ServiceRepository getAccountManager() {
        return getSessionStore();
    }

    public final ServiceRepository getServiceRepository() {
        return getSessionStore();
    }

    /**
     * The service currently in use, for callers without the container at hand.
     */
    public static Service currentService() {
        // Throws NullPointerException if called before initialize, since getInstance then returns
        // null.
        return getInstance().getService();
    }

    /**
     * The service currently in use, as ServiceLocator.currentService() gives it.
     */
    public final Service getService() {
        // Resolves the service repository on first use, then asks it for the active service.
        return getSessionStore().getActiveService();
    }

    /**
     * The catalog of the service in use.
     */
    public final com.evsanor.pressreader.android.core.catalog.CatalogManager getCatalog() {
        // Looks up the catalog for the active service on each call; nothing is cached here.
        return com.evsanor.pressreader.android.core.catalog.CatalogManager.get(getService());
    }

    public final ServiceReachability getServiceReachability() {
        return reachabilityProvider.get();
    }

    public final CatalogRepository getDownloads() {
        return getCatalogRepository();
    }

    public final HotspotManager getLibraryCache() {
        return getHotspotManager();
    }

    public final HotspotManager getMirovikController() {
        return getHotspotManager();
    }

    public final AlertFactory getAlertFactory() {
        return getProfiles();
    }

    public final ReadingMapService getReadingMapService() {
        return getStatistics();
    }

    public final MyLibraryManager createLibraryManager(Activity activity) {
        return createActivityComponent(activity);
    }

    public final IssueOpener createIssueOpener(ReaderActivity activity) {
        return createPresenter(activity);
    }

    public final ExternalSystemRegistry getExternalSystems() {
        return getExternalSystemRegistry();
    }

    /**
     * adManager is never assigned in this class, so this returns null unless a caller has set the
     * field.
     */
    public final AdManager getWgGateway() {
        return adManager;
    }

    /**
     * The holder AppInitializer stores the app navigation in; getScreenNavigator reads it back.
     */
    public final ModuleDeps getNavigationHolder() {
        return moduleDeps;
    }

    public final ScreenNavigator getNavigation() {
        return getScreenNavigator();
    }

    public final ScreenNavigator getNavigationController() {
        return getScreenNavigator();
    }

    public final ScreenNavigator getNavigator() {
        return getScreenNavigator();
    }

    public final ScreenNavigator getLogger() {
        return getScreenNavigator();
    }

    public final ScreenNavigator getRouter() {
        return getScreenNavigator();
    }

    public final NavigationTab getTabNavigation() {
        return navigationTab;
    }

    public final void setTabNavigation(NavigationTab tabNavigation) {
        // Replaces the tab navigation that getTabNavigation and getNavBarController return.
        this.navigationTab = tabNavigation;
    }

    public final RichMediaLinkExtender getKymWebLinkExtender() {
        return webLinkExtender;
    }

    public final void setKymWebLinkExtender(RichMediaLinkExtender extender) {
        // Replaces the DefaultWebLinkExtender the field starts with.
        this.webLinkExtender = extender;
    }

    public final List<AccountSettingsMigration> getAccountMigrations() {
        // Returns the list itself, so additions by one caller are seen by every other reader.
        return pendingSources;
    }

    public final PresenterModule getPresenterModule() {
        return taskRunner;
    }

    public final NetworkModule getNetworkModule() {
        return storageManager;
    }

    /**
     * The module the component graphs take their services from: the context module (the radio
     * component's constructor takes it as a ContextModule).
     */
    public final ContextModule getServicesModule() {
        return moduleRef;
    }

    public final PageSizeModule getAnalyticsModule() {
        return listenersHolder;
    }

    public final ScreenNavigator getPageController() {
        return getScreenNavigator();
    }

    public final NavigationTab getNavBarController() {
        return navigationTab;
    }

    public final AlertFactory getDialogHelper() {
        return getProfiles();
    }

    public final ExternalSystemRegistry getNotifications() {
        return getExternalSystemRegistry();
    }

    /**
     * The client configuration (the user config store), as App hands it to the Braze event filter.
     */
    public final Lazy<UserConfigStore> getClientConfigRepositoryProvider() {
        return userConfigProvider;
    }

    /**
     * The download queue of the library, bound to the download service with the app context.
     */
    public download.DownloadServiceClient rbGateway;

    /** The web-view banner's switch, read from the settings' flags at each call. */
    public final BannerConfig getConfig() {
        return new BannerConfig(getSettings().flags.webViewBannerEnabled);
    }

    /**
     * Immutable holder for that one switch; getConfig makes a new one per call.
     */
    public static final class BannerConfig {
        public final boolean enabled;

        public BannerConfig(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * The auth service (sets, loads, refreshes and signs out the services): the auth manager.
     */
    public final AuthManager getAuthService() {
        return getAuthManager();
    }

    /**
     * The current service, loaded through the auth service when not yet loaded.
     */
    public final Service getOrLoadService() throws Exception {
        // Any exception from the auth manager's load passes straight to the caller.
        return getAuthService().load();
    }

    /**
     * The catalog repository, under the name the navigation and reader graphs read it by.
     */
    public final CatalogRepository getNewspaperProvider() {
        return getCatalogRepository();
    }

    /**
     * The configuration sync (context, settings and the remote config store), as AppInitializer
     * subscribes to its updates.
     */
    public final Lazy<ConfigBundle> getConfigurationSyncProvider() {
        return popupProvider;
    }

    /**
     * The shared PageFitSelector (sized to the screen) of the component graph, read when asked.
     */
    public final javax.inject.Provider<app.reading.widgets.PageFitSelector> storeGateway = () -> componentGraph.contextProvider.get();

    /** The catalogue of newspapers, under the name some callers use. */
    public final CatalogRepository getNewspaperCatalog() {
        return getCatalogRepository();
    }

    /** The loader of a page's media blocks; the issue parser hands it the loadable blocks. */
    public final app.article.PageLoader fcGateway = new app.article.PageLoader();
    /** The radio screen's library request for the issue it plays, on the screen's activity. */
    public final app.access.RadioPlayer getRadioPlayer(Activity activity) {
        // Each call builds a new library manager for the activity, as createActivityComponent
        // does, and wraps it.
        return new app.access.RadioPlayer(createActivityComponent(activity));
    }

    /** The process's one onboarding manager. */
    public final onboarding.OnboardingManager getOnboardingManager() {
        return onboarding.OnboardingManager.getInstance();
    }
}
