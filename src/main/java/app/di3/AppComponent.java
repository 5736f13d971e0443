package app.di3;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import analytics2.ProviderFactory;

import app.access.ServiceFactory;
import app.access.ServiceRepository;
import app.data.AppModule;
import app.di.ComponentFactory;
import app.di.ContextModule;
import app.di.ContextProvider;
import app.di.DataSourceFactory;
import app.di.MapperProviderFactory;
import app.di.SoapClientFactory;
import app.di.ViewModelFactory;
import app.info.GeneralAppInfo;
import app.network.ServerSettings;
import app.network.SoapClient;
import app.newspapers.NewspaperFactory;
import app.playback.PlayerViewModel;
import app.radio.RadioIssueLoader;
import app.provider.ModuleProvider;
import app.reading.ReadingTracker;

import playback.RadioController;

import u5.d1_2;

import java.util.Map;
import java.util.Objects;

/**
 * Builds the provider graph in dependency order. Each provider must exist before any provider that
 * takes it as an argument, for example issueRepositoryProvider before remoteDataSourceProvider.
 */
public final class AppComponent implements ComponentRegistry {

    public il.a_2<GeneralAppInfo> sessionProvider;
    public il.a_2<Context> contextProvider;
    public il.a_2<ServiceRepository> serviceManagerProvider;
    public il.a_2<ReadingTracker> radioStationProvider;
    public il.a_2<PlayerViewModel> viewModelFactoryProvider;
    public il.a_2<Map<Class<? extends ViewModel>, il.a_2<ViewModel>>> viewModelMapProvider;
    public il.a_2<ViewModelFactory> viewModelFactory;
    public il.a_2<RadioController> settingsProvider;

    public il.a_2<SoapClient> remoteDataSourceProvider;

    public il.a_2<NewspaperFactory> pageLoaderProvider;
    public il.a_2<RadioIssueLoader> issueProvider;
    public il.a_2<ServerSettings> issueRepositoryProvider;

    public AppComponent(
            RadioServiceModule radioServiceModule,
            ContextModule contextModule,
            AppModule dataSourceModule,
            d1_2 mapperModule) {

        this.contextProvider = ContextProvider.create(contextModule);

        // settingsProvider needs contextProvider, so contextProvider is created first.
        this.settingsProvider = new ModuleProvider(radioServiceModule, contextProvider);

        // The kind value selects what ServiceProvider.get returns: 1 gives the service manager and
        // 0 gives a ReadingTracker.
        this.serviceManagerProvider = new ServiceProvider(radioServiceModule, 1);

        this.radioStationProvider = new ServiceProvider(radioServiceModule, 0);

        this.viewModelFactoryProvider = new ServiceFactory(
                settingsProvider,
                serviceManagerProvider,
                radioStationProvider,
                5
        );

        // The map holds a single entry, PlayerViewModel, which is the only view model this factory
        // can create.
        zj.c_2.b_2 mapBuilder = zj.c_2.a(1);
        Objects.requireNonNull(viewModelFactoryProvider, "provider");
        mapBuilder.a.put(PlayerViewModel.class, viewModelFactoryProvider);
        this.viewModelMapProvider = mapBuilder.a();

        // each provider is wrapped in zj.b_2 unless it already is one
        il.a_2 viewModelFactoryDelegate = ProviderFactory.createForViewModelMap(viewModelMapProvider);
        Object uninitialized = zj.b_2.c;
        this.viewModelFactory = !(viewModelFactoryDelegate instanceof zj.b_2)
                ? new zj.b_2<>(viewModelFactoryDelegate) : viewModelFactoryDelegate;

        il.a_2 sessionDelegate = ContextProvider.provideSession(contextModule);
        this.sessionProvider = !(sessionDelegate instanceof zj.b_2)
                ? new zj.b_2<>(sessionDelegate) : sessionDelegate;

        il.a_2 serverSettingsDelegate = ComponentFactory.createProvider(contextModule, contextProvider);
        if (!(serverSettingsDelegate instanceof zj.b_2)) {
            serverSettingsDelegate = new zj.b_2<>(serverSettingsDelegate);
        }
        this.issueRepositoryProvider = serverSettingsDelegate;

        il.a_2 soapClientDelegate =
                new SoapClientFactory(contextModule, contextProvider, sessionProvider, issueRepositoryProvider);
        this.remoteDataSourceProvider = !(soapClientDelegate instanceof zj.b_2)
                ? new zj.b_2<>(soapClientDelegate) : soapClientDelegate;

        il.a_2 pageLoaderDelegate = new DataSourceFactory(dataSourceModule);
        if (!(pageLoaderDelegate instanceof zj.b_2)) {
            pageLoaderDelegate = new zj.b_2<>(pageLoaderDelegate);
        }
        this.pageLoaderProvider = pageLoaderDelegate;

        // issueProvider depends on both the SOAP client and the page loader providers, so it is
        // built last.
        il.a_2 issueLoaderDelegate =
                new MapperProviderFactory(mapperModule, remoteDataSourceProvider, pageLoaderProvider);
        this.issueProvider = !(issueLoaderDelegate instanceof zj.b_2)
                ? new zj.b_2<>(issueLoaderDelegate) : issueLoaderDelegate;

    }
}
