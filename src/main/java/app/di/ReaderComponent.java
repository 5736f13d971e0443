package app.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import modules.AppModule;
import ads.AdvertisementViewBuilder;
import analytics.AnalyticsTracker;
import analytics2.ProviderFactory;
import lormerex.ArticlesViewModel;
import lormerex.NetworkModule;
import app.network.ServerSettings;
import app.network.SoapClient;
import bindings.BindingHelpers;
import inject.InstanceProvider;
import app.info.GeneralAppInfo;
import app.model2.NewspaperFactory;
import app.devicemanagement.NotificationHelper;
import app.radio.RadioIssueLoader;
import reader.ReaderModule;
import scoping.CachedProvider;
import scoping.ProviderMap;
import app.device.AppSettings;

/**
 * Same wiring pattern as AppComponent, limited to the download and newspaper graph this reader
 * needs.
 */
public final class ReaderComponent implements ReaderComponentBase {
    public InstanceProvider<AnalyticsTracker> analyticsProvider;
    public InstanceProvider<AdvertisementViewBuilder> catalogProvider;
    public InstanceProvider<ArticlesViewModel> newspaperServiceProvider;
    public InstanceProvider<Context> contextProvider;
    public InstanceProvider<NotificationHelper> settingsProvider;
    public InstanceProvider<Map<Class<? extends ViewModel>, InstanceProvider<ViewModel>>> viewModelClassMapProvider;
    public InstanceProvider<ViewModelFactory> viewModelFactoryProvider;
    public InstanceProvider<AppSettings> preferencesProvider;
    public InstanceProvider<GeneralAppInfo> httpClientProvider;
    public InstanceProvider<ServerSettings> cacheProvider;
    public InstanceProvider<SoapClient> downloadProvider;
    public InstanceProvider<NewspaperFactory> readerProvider;
    public InstanceProvider<RadioIssueLoader> readerRouteProvider;

    public ReaderComponent(DataSourceModule appModule, NetworkModule networkModule, ContextModule parentComponent, ReaderModule readerModule, AppModule actionsModule, ReaderComponentBuilder builder) {
        // Built first because the view model map below needs the newspaper service provider.
        this.newspaperServiceProvider = BindingHelpers.createArticlesViewModel(analyticsProvider = new DataSourceFactory(networkModule), catalogProvider = new DataSourceFactory(appModule));
        this.settingsProvider = (InstanceProvider) ProviderFactory.createForContext(this.contextProvider = ContextProvider.createContext(parentComponent))::get;
        ProviderMap.Builder mapBuilder = ProviderMap.builder(2);
        InstanceProvider<ArticlesViewModel> newspaperService = this.newspaperServiceProvider;
        LinkedHashMap viewModelEntries = mapBuilder.entries;
        Objects.requireNonNull(newspaperService, "provider");
        viewModelEntries.put(ArticlesViewModel.class, newspaperService);
        InstanceProvider<NotificationHelper> settings = this.settingsProvider;
        LinkedHashMap settingsEntries = mapBuilder.entries;
        Objects.requireNonNull(settings, "provider");
        settingsEntries.put(NotificationHelper.class, settings);
        // viewModelClassMapProvider keeps the uncached map while the factory built from it is
        // cached.
        InstanceProvider viewModelFactory = ProviderFactory.createForViewModelMap((javax.inject.Provider) (viewModelClassMapProvider = mapBuilder.build()))::get;
        Object unset = CachedProvider.UNSET;
        viewModelFactoryProvider = !(viewModelFactory instanceof CachedProvider) ? new CachedProvider<>(viewModelFactory) : viewModelFactory;
        InstanceProvider preferences = ProviderFactory.createForAppContext(this.contextProvider)::get;
        preferencesProvider = !(preferences instanceof CachedProvider) ? new CachedProvider<>(preferences) : preferences;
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
        this.downloadProvider = !(download instanceof CachedProvider) ? new CachedProvider<>(download) : download;
        // id 3 makes this factory build a NewspaperFactory from ServiceLocator; caching means
        // ServiceLocator is consulted only on the first get().
        InstanceProvider newspaperFactory = new DataSourceFactory(actionsModule);
        if (!(newspaperFactory instanceof CachedProvider)) {
            newspaperFactory = new CachedProvider<>(newspaperFactory);
        }
        readerProvider = newspaperFactory;
        InstanceProvider<SoapClient> downloadSource = this.downloadProvider;
        // Receives the cached newspaper factory, so the radio loader and readerProvider share one
        // instance.
        InstanceProvider radioLoader = new RadioIssueLoaderProvider(readerModule, downloadSource, newspaperFactory);
        readerRouteProvider = !(radioLoader instanceof CachedProvider) ? new CachedProvider<>(radioLoader) : radioLoader;
    }
}
