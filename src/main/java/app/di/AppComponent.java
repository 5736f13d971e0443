/*
 * Builds the application-wide dependency graph as public Provider fields and creates a few objects
 * on demand. The constructor wires the same kind of chain as the activity scope. That chain runs
 * from context, view-model map and factory, device identity, app info, server settings and SOAP
 * client, through the restore client, subscription cache, settings, preferences, core component
 * and service repository, to the trial loader and subscription repository. It then adds a session
 * request, a response cache and three converters that feed the account info repository. That
 * repository backs the billing view model registered in the view-model map.
 * createArticleController and getIssueRepository build new objects on each call from the stored
 * modules and the shared providers.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.CoreComponent;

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
import javax.inject.Provider;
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
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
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
    /**
     * parentComponent and billingModule are read again by the two methods below after
     * construction.
     */
    public final ContextModule parentComponent;
    public final BillingModule billingModule;
    public Provider<AnalyticsTracker> analyticsProvider;
    public Provider<AdvertisementViewBuilder> catalogProvider;
    public Provider<ArticlesViewModel> newspaperServiceProvider;
    public Provider<Context> contextProvider;
    public Provider<NotificationHelper> settingsProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelClassMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;
    public Provider<DeviceIdentity> accountProvider;
    public Provider<GeneralAppInfo> httpClientProvider;
    public Provider<ServerSettings> cacheProvider;
    public Provider<SoapClient> downloadProvider;
    public Provider<PurchaseRestoreClient> articleRepositoryProvider;
    public Provider<SubscriptionCache> readerRouteProvider;
    public Provider<AppSettings> preferencesProvider;
    public Provider<ScreenNavigator> notificationProvider;
    public Provider<AppPreferences> issueProvider;
    public Provider<CoreComponent> coreServiceProvider;
    public Provider<ServiceRepository> sessionProvider;
    public Provider<TrialEligibilityLoader> eventBusProvider;
    public Provider<ConfigConverter> readerStateProvider;
    public Provider<SubscriptionRepository> articleStoreProvider;
    public Provider<SessionRequest> routerProvider;
    public Provider<ResponseCache> pageProvider;
    public Provider<AccountStatusConverter> zoomProvider;
    public Provider<RegistrationConfigConverter> sectionProvider;
    public Provider<PayloadConverter> flowProvider;
    public Provider<AccountInfoRepository> shareProvider;

    public AppComponent(ContextModule parentComponent, PresenterModule presenterModule, DataModule dataModule, DataSourceModule appModule, NetworkModule networkModule, BillingModule billingModule, ViewModelModule viewModelModule, AppComponentBuilder builder) {
        this.appModule = appModule;
        this.dataModule = dataModule;
        this.parentComponent = parentComponent;
        this.billingModule = billingModule;
        // Analytics come from DataSourceFactory id 4 and the catalog from id 0; both feed the
        // articles view model.
        newspaperServiceProvider = BindingHelpers.createArticlesViewModel(analyticsProvider = new DataSourceFactory(networkModule), catalogProvider = new DataSourceFactory(appModule));
        // The cast relies on createContext returning a ContextProvider; that same object is handed
        // to the data module's notification helper binding.
        ContextProvider parentContext = (ContextProvider) (contextProvider = ContextProvider.createContext(parentComponent));
        // Stored without DoubleCheck, so it is not held as a single instance here.
        this.settingsProvider = new ModuleProvider(dataModule, parentContext);
        MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(2);
        Provider<ArticlesViewModel> newspaperService = newspaperServiceProvider;
        mapBuilder.put(ArticlesViewModel.class, newspaperService);
        Provider<NotificationHelper> settings = this.settingsProvider;
        mapBuilder.put(NotificationHelper.class, settings);
        // The billing form's view model (BillingInfoFragment), over the account repository below.
        mapBuilder.put(billing.BillingInfoViewModel.class, (javax.inject.Provider<billing.BillingInfoViewModel>) () -> new billing.BillingInfoViewModel(shareProvider.get()));
        Provider viewModelFactory = ProviderFactory.createForViewModelMap(viewModelClassMapProvider = mapBuilder.build())::get;
        // Wrapping in DoubleCheck makes the provider return one shared instance; the instanceof
        // check avoids wrapping twice.
        viewModelFactoryProvider = !(viewModelFactory instanceof DoubleCheck) ? DoubleCheck.provider(viewModelFactory) : viewModelFactory;
        // The device identity is assigned early because the preferences, core and service bindings
        // below all take it.
        Provider account = ProviderFactory.createForConfig(contextProvider)::get;
        accountProvider = !(account instanceof DoubleCheck) ? DoubleCheck.provider(account) : account;
        Provider httpClient = ContextProvider.createGeneralAppInfo(parentComponent);
        this.httpClientProvider = !(httpClient instanceof DoubleCheck) ? DoubleCheck.provider(httpClient) : httpClient;
        Provider cache = ComponentFactory.createProvider(parentComponent, contextProvider::get);
        if (!(cache instanceof DoubleCheck)) {
            cache = DoubleCheck.provider(cache);
        }
        cacheProvider = cache;
        Provider<Context> context = contextProvider;
        Provider<GeneralAppInfo> httpClientSource = this.httpClientProvider;
        // cache is already the wrapped provider here, so the SOAP client shares one
        // server-settings instance.
        Provider download = new SoapClientProvider(parentComponent, context::get, httpClientSource::get, cache::get);
        if (!(download instanceof DoubleCheck)) {
            download = DoubleCheck.provider(download);
        }
        this.downloadProvider = download;
        Provider articleRepository = ProviderFactory.createForSession(download)::get;
        articleRepositoryProvider = !(articleRepository instanceof DoubleCheck) ? DoubleCheck.provider(articleRepository) : articleRepository;
        Provider readerRoute = SubscriptionCacheProvider.Holder.INSTANCE::get;
        readerRouteProvider = !(readerRoute instanceof DoubleCheck) ? DoubleCheck.provider(readerRoute) : readerRoute;
        Provider preferences = ProviderFactory.createForAppContext(contextProvider)::get;
        if (!(preferences instanceof DoubleCheck)) {
            preferences = DoubleCheck.provider(preferences);
        }
        preferencesProvider = preferences;
        // The cast relies on the DataSourceFactory just assigned; it goes to the preferences
        // factory unwrapped.
        DataSourceFactory notification = (DataSourceFactory) (notificationProvider = new DataSourceFactory(viewModelModule));
        Provider issue = ServiceFactory2.createPreferencesFactory(contextProvider, preferences, notification, accountProvider)::get;
        if (!(issue instanceof DoubleCheck)) {
            issue = DoubleCheck.provider(issue);
        }
        issueProvider = issue;
        Provider core = ServiceFactory2.createCoreComponentFactory(contextProvider, issue, accountProvider, preferencesProvider)::get;
        if (!(core instanceof DoubleCheck)) {
            core = DoubleCheck.provider(core);
        }
        coreServiceProvider = core;
        Provider session = DependencyFactory.createServiceRepository(contextProvider, core, accountProvider, preferencesProvider, readerRouteProvider)::get;
        if (!(session instanceof DoubleCheck)) {
            session = DoubleCheck.provider(session);
        }
        sessionProvider = session;
        // The trial loader depends on the wrapped service repository and is not cached itself.
        eventBusProvider = new ModuleProvider(presenterModule, session);
        Provider readerState = ConfigConverterProvider.InstanceHolder.INSTANCE::get;
        if (!(readerState instanceof DoubleCheck)) {
            readerState = DoubleCheck.provider(readerState);
        }
        readerStateProvider = readerState;
        // Needs the restore client, subscription cache, trial loader, config converter and
        // settings, so it follows all of them.
        Provider articleStore = DependencyFactory.createCoordinator(articleRepositoryProvider, readerRouteProvider, eventBusProvider, readerState, preferencesProvider)::get;
        articleStoreProvider = !(articleStore instanceof DoubleCheck) ? DoubleCheck.provider(articleStore) : articleStore;
        // The session request combines the SOAP client and the app info, both already wrapped.
        Provider router = BindingHelpers.createSessionRequest(this.downloadProvider, this.httpClientProvider)::get;
        routerProvider = !(router instanceof DoubleCheck) ? DoubleCheck.provider(router) : router;
        // The response cache and the three converters below each come from a holder instance and
        // get one wrapped provider apiece.
        Provider page = ResponseCacheProvider.Holder.INSTANCE::get;
        pageProvider = !(page instanceof DoubleCheck) ? DoubleCheck.provider(page) : page;
        Provider zoom = AccountStatusConverterProvider.InstanceHolder.INSTANCE::get;
        zoomProvider = !(zoom instanceof DoubleCheck) ? DoubleCheck.provider(zoom) : zoom;
        Provider section = RegistrationConfigConverterProvider.InstanceHolder.INSTANCE::get;
        sectionProvider = !(section instanceof DoubleCheck) ? DoubleCheck.provider(section) : section;
        Provider flow = PayloadConverterProvider.InstanceHolder.INSTANCE::get;
        if (!(flow instanceof DoubleCheck)) {
            flow = DoubleCheck.provider(flow);
        }
        flowProvider = flow;
        // The account info repository is assembled last, from the session request, response cache
        // and three converters; the billing view-model entry above reaches it through
        // shareProvider.
        Provider share = DependencyFactory.createReader(routerProvider, pageProvider, zoomProvider, sectionProvider, flow)::get;
        shareProvider = !(share instanceof DoubleCheck) ? DoubleCheck.provider(share) : share;
    }

    public final ArticleController createArticleController() {
        // A fresh sync config on every call, built from the billing module, the context module's
        // context, the shared device identity and the shared SOAP client.
        PurchaseSyncConfig loader = SoapClientProvider.providePurchaseSyncConfig(billingModule, ContextProvider.provideContext(parentComponent), accountProvider.get(), this.downloadProvider.get());
        Objects.requireNonNull(billingModule);
        // Each controller gets its own StateStore, so controllers never share that state.
        StateStore store = new StateStore();
        return new ArticleController(loader, store);
    }

    /** A new issue repository over the purchase sync config and the cached config converter. */
    public final app.issues4.IssueRepository getIssueRepository() {
        // The sync config is built the same way as for the article controller, so each call also
        // creates a new one.
        PurchaseSyncConfig syncConfig = SoapClientProvider.providePurchaseSyncConfig(billingModule, ContextProvider.provideContext(parentComponent), accountProvider.get(), this.downloadProvider.get());
        return new app.issues4.IssueRepository(syncConfig, readerStateProvider.get());
    }
}
