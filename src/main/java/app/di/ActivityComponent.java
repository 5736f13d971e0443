/*
 * Builds the dependency graph for one activity scope as public Provider fields, all wired in the
 * constructor. Providers are created in dependency order, each taking the ones built before it.
 * The chain runs from the context and settings through the view-model factory, the SOAP client and
 * its server settings, then the device identity, preferences, core component and service
 * repository, ending with the subscription repository. Most bindings are wrapped in DoubleCheck,
 * giving one lazily created instance per binding; others, such as the notification helper,
 * navigator and trial loader, are used as created. Reordering the steps would hand a still-null
 * field to a later factory.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.CoreComponent;

import java.util.Map;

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
import javax.inject.Provider;
import app.info.GeneralAppInfo;
import app.devicemanagement.NotificationHelper;
import app.provider.ModuleProvider;
import app.provider.PresenterModule;
import app.issues4.SubscriptionRepository;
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
import app.account.xml.ConfigConverter;
import app.account.xml.ConfigConverterProvider;

public final class ActivityComponent implements ActivityComponentBase {
    /**
     * The module whose catalog field the catalog provider returns.
     */
    public final DataSourceModule appModule;
    public Provider<Context> contextProvider;
    public Provider<AppSettings> preferencesProvider;
    public Provider<AnalyticsTracker> analyticsProvider;
    public Provider<AdvertisementViewBuilder> catalogProvider;
    public Provider<ArticlesViewModel> newspaperServiceProvider;
    public Provider<NotificationHelper> settingsProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelClassMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;
    public Provider<GeneralAppInfo> httpClientProvider;
    public Provider<ServerSettings> cacheProvider;
    public Provider<SoapClient> downloadProvider;
    public Provider<PurchaseRestoreClient> articleRepositoryProvider;
    public Provider<SubscriptionCache> readerRouteProvider;
    public Provider<ScreenNavigator> notificationProvider;
    public Provider<DeviceIdentity> accountProvider;
    public Provider<AppPreferences> issueProvider;
    public Provider<CoreComponent> coreServiceProvider;
    public Provider<ServiceRepository> sessionProvider;
    public Provider<TrialEligibilityLoader> eventBusProvider;
    public Provider<ConfigConverter> readerStateProvider;
    public Provider<SubscriptionRepository> articleStoreProvider;

    public ActivityComponent(ContextModule parentComponent, PresenterModule presenterModule, NetworkModule networkModule, DataSourceModule appModule, ViewModelModule viewModelModule, ActivityComponentBuilder builder) {
        this.appModule = appModule;
        // contextProvider is assigned inside this expression, so it is set before the settings
        // factory and every later step reads it.
        Provider preferences = ProviderFactory.createForAppContext(this.contextProvider = ContextProvider.createContext(parentComponent))::get;
        // DoubleCheck creates the value on the first get and returns that same object afterwards;
        // a provider that is already a DoubleCheck is kept as is.
        preferencesProvider = !(preferences instanceof DoubleCheck) ? DoubleCheck.provider(preferences) : preferences;
        // Analytics come from the ServiceLocator tracker (DataSourceFactory id 4) and the catalog
        // from the module's field (id 0); both feed the articles view model.
        this.newspaperServiceProvider = BindingHelpers.createArticlesViewModel(analyticsProvider = new DataSourceFactory(networkModule), catalogProvider = new DataSourceFactory(appModule));
        // Stored without DoubleCheck, unlike most bindings here.
        this.settingsProvider = (Provider) ProviderFactory.createForContext(this.contextProvider)::get;
        // Sized for the two view-model bindings put below.
        MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(2);
        Provider<ArticlesViewModel> newspaperService = this.newspaperServiceProvider;
        mapBuilder.put(ArticlesViewModel.class, newspaperService);
        Provider<NotificationHelper> settings = this.settingsProvider;
        mapBuilder.put(NotificationHelper.class, settings);
        // The map provider is stored in its field before being handed to the view-model factory,
        // which looks up view models by class in it.
        Provider viewModelFactory = ProviderFactory.createForViewModelMap(viewModelClassMapProvider = mapBuilder.build())::get;
        viewModelFactoryProvider = !(viewModelFactory instanceof DoubleCheck) ? DoubleCheck.provider(viewModelFactory) : viewModelFactory;
        Provider httpClient = ContextProvider.createGeneralAppInfo(parentComponent);
        this.httpClientProvider = !(httpClient instanceof DoubleCheck) ? DoubleCheck.provider(httpClient) : httpClient;
        Provider cache = ComponentFactory.createProvider(parentComponent, this.contextProvider::get);
        if (!(cache instanceof DoubleCheck)) {
            cache = DoubleCheck.provider(cache);
        }
        cacheProvider = cache;
        Provider<Context> context = this.contextProvider;
        Provider<GeneralAppInfo> httpClientSource = this.httpClientProvider;
        // cache has already been replaced by its wrapper at this point, so the SOAP client reaches
        // one shared server-settings instance.
        Provider download = new SoapClientProvider(parentComponent, context::get, httpClientSource::get, cache::get);
        if (!(download instanceof DoubleCheck)) {
            download = DoubleCheck.provider(download);
        }
        downloadProvider = download;
        Provider articleRepository = ProviderFactory.createForSession(download)::get;
        articleRepositoryProvider = !(articleRepository instanceof DoubleCheck) ? DoubleCheck.provider(articleRepository) : articleRepository;
        Provider readerRoute = SubscriptionCacheProvider.Holder.INSTANCE::get;
        this.readerRouteProvider = !(readerRoute instanceof DoubleCheck) ? DoubleCheck.provider(readerRoute) : readerRoute;
        // Yields the navigator held by the view-model module (DataSourceFactory id 1), checked as
        // provided on each get.
        notificationProvider = new DataSourceFactory(viewModelModule);
        Provider account = ProviderFactory.createForConfig(this.contextProvider)::get;
        if (!(account instanceof DoubleCheck)) {
            account = DoubleCheck.provider(account);
        }
        accountProvider = account;
        // Needs the context, settings, navigator and device identity, all assigned above.
        Provider issue = ServiceFactory2.createPreferencesFactory(this.contextProvider, preferencesProvider, notificationProvider, account)::get;
        if (!(issue instanceof DoubleCheck)) {
            issue = DoubleCheck.provider(issue);
        }
        issueProvider = issue;
        Provider core = ServiceFactory2.createCoreComponentFactory(this.contextProvider, issue, accountProvider, preferencesProvider)::get;
        if (!(core instanceof DoubleCheck)) {
            core = DoubleCheck.provider(core);
        }
        coreServiceProvider = core;
        Provider session = DependencyFactory.createServiceRepository(this.contextProvider, core, accountProvider, preferencesProvider, this.readerRouteProvider)::get;
        if (!(session instanceof DoubleCheck)) {
            session = DoubleCheck.provider(session);
        }
        sessionProvider = session;
        // Built from the presenter module and the wrapped service repository; stored without
        // DoubleCheck.
        eventBusProvider = new ModuleProvider(presenterModule, session);
        Provider readerState = ConfigConverterProvider.InstanceHolder.INSTANCE::get;
        if (!(readerState instanceof DoubleCheck)) {
            readerState = DoubleCheck.provider(readerState);
        }
        readerStateProvider = readerState;
        // Comes last because it combines the restore client, subscription cache, trial loader,
        // config converter and settings.
        Provider articleStore = DependencyFactory.createCoordinator(articleRepositoryProvider, this.readerRouteProvider, eventBusProvider, readerState, preferencesProvider)::get;
        articleStoreProvider = !(articleStore instanceof DoubleCheck) ? DoubleCheck.provider(articleStore) : articleStore;
    }
}
