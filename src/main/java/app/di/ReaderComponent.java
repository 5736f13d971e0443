/*
 * Builds the reader scope's providers in its constructor. It first sets up the view-model factory,
 * settings, app info, server settings and SOAP client chain, then a NewspaperFactory and a
 * RadioIssueLoader built on the SOAP client and that factory. Most bindings are wrapped in
 * DoubleCheck, giving one instance each, created on first get; the settings provider and the
 * view-model map entries are used as created. Steps run in dependency order, since each factory
 * receives providers assigned above it.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import modules.AppModule;
import ads.AdvertisementViewBuilder;
import analytics.AnalyticsTracker;
import analytics2.ProviderFactory;
import lormerex.ArticlesViewModel;
import lormerex.NetworkModule;
import app.network.ServerSettings;
import app.network.SoapClient;
import bindings.BindingHelpers;
import javax.inject.Provider;
import app.info.GeneralAppInfo;
import app.model2.NewspaperFactory;
import app.devicemanagement.NotificationHelper;
import app.radio.RadioIssueLoader;
import reader.ReaderModule;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import app.device.AppSettings;

public final class ReaderComponent implements ReaderComponentBase {
    public Provider<AnalyticsTracker> analyticsProvider;
    public Provider<AdvertisementViewBuilder> catalogProvider;
    public Provider<ArticlesViewModel> newspaperServiceProvider;
    public Provider<Context> contextProvider;
    public Provider<NotificationHelper> settingsProvider;
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelClassMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;
    public Provider<AppSettings> preferencesProvider;
    public Provider<GeneralAppInfo> httpClientProvider;
    public Provider<ServerSettings> cacheProvider;
    public Provider<SoapClient> downloadProvider;
    public Provider<NewspaperFactory> readerProvider;
    public Provider<RadioIssueLoader> readerRouteProvider;

    public ReaderComponent(DataSourceModule appModule, NetworkModule networkModule, ContextModule parentComponent, ReaderModule readerModule, AppModule actionsModule, ReaderComponentBuilder builder) {
        // Analytics come from DataSourceFactory id 4 and the catalog from id 0; both feed the
        // articles view model.
        this.newspaperServiceProvider = BindingHelpers.createArticlesViewModel(analyticsProvider = new DataSourceFactory(networkModule), catalogProvider = new DataSourceFactory(appModule));
        // contextProvider is assigned inside this call, so every step below can read it.
        this.settingsProvider = (Provider) ProviderFactory.createForContext(this.contextProvider = ContextProvider.createContext(parentComponent))::get;
        MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(2);
        Provider<ArticlesViewModel> newspaperService = this.newspaperServiceProvider;
        mapBuilder.put(ArticlesViewModel.class, newspaperService);
        Provider<NotificationHelper> settings = this.settingsProvider;
        mapBuilder.put(NotificationHelper.class, settings);
        Provider viewModelFactory = ProviderFactory.createForViewModelMap(viewModelClassMapProvider = mapBuilder.build())::get;
        viewModelFactoryProvider = !(viewModelFactory instanceof DoubleCheck) ? DoubleCheck.provider(viewModelFactory) : viewModelFactory;
        Provider preferences = ProviderFactory.createForAppContext(this.contextProvider)::get;
        preferencesProvider = !(preferences instanceof DoubleCheck) ? DoubleCheck.provider(preferences) : preferences;
        Provider httpClient = ContextProvider.createGeneralAppInfo(parentComponent);
        this.httpClientProvider = !(httpClient instanceof DoubleCheck) ? DoubleCheck.provider(httpClient) : httpClient;
        // Server settings depend only on the context module and the context.
        Provider cache = ComponentFactory.createProvider(parentComponent, this.contextProvider::get);
        if (!(cache instanceof DoubleCheck)) {
            cache = DoubleCheck.provider(cache);
        }
        cacheProvider = cache;
        Provider<Context> context = this.contextProvider;
        Provider<GeneralAppInfo> httpClientSource = this.httpClientProvider;
        // cache is wrapped by now, so the SOAP client shares one server-settings instance.
        Provider download = new SoapClientProvider(parentComponent, context::get, httpClientSource::get, cache::get);
        this.downloadProvider = !(download instanceof DoubleCheck) ? DoubleCheck.provider(download) : download;
        // AppModule selects DataSourceFactory id 3, whose get needs the ServiceLocator and its
        // newspaper provider; wrapping means that lookup happens once, on first use.
        Provider newspaperFactory = new DataSourceFactory(actionsModule);
        if (!(newspaperFactory instanceof DoubleCheck)) {
            newspaperFactory = DoubleCheck.provider(newspaperFactory);
        }
        readerProvider = newspaperFactory;
        Provider<SoapClient> downloadSource = this.downloadProvider;
        // The radio loader takes the wrapped SOAP client and newspaper factory, so it shares both
        // with the rest of this component.
        Provider radioLoader = new RadioIssueLoaderProvider(readerModule, downloadSource, newspaperFactory);
        readerRouteProvider = !(radioLoader instanceof DoubleCheck) ? DoubleCheck.provider(radioLoader) : radioLoader;
    }
}
