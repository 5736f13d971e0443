/*
 * Builds the app's dependency graph as javax.inject providers, one public field per dependency.
 * The constructor creates them in dependency order: the context provider first, then the settings,
 * service and view-model providers, then session info, server settings, the SOAP client, the page
 * loader and the issue loader, each later one taking earlier ones as inputs. The last six are
 * wrapped in Dagger's DoubleCheck, so each of those hands out one shared instance.
 */
package app.di3;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import analytics2.ProviderFactory;

import app.access.ServiceFactory;
import app.access.ServiceRepository;
import app.di.ComponentFactory;
import modules.AppModule;
import app.di.ContextModule;
import app.di.ContextProvider;
import app.di.DataSourceFactory;
import app.di.MapperProviderFactory;
import app.di.SoapClientProvider;
import app.di.ViewModelFactory;
import app.info.GeneralAppInfo;
import app.network.ServerSettings;
import app.network.SoapClient;
import app.model2.NewspaperFactory;
import app.playback.PlayerViewModel;
import app.radio.RadioIssueLoader;
import app.provider.ModuleProvider;
import app.reading.ReadingTracker;

import playback.RadioController;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Objects;
import dagger.internal.DoubleCheck;

public final class AppComponent implements ComponentRegistry {

    public javax.inject.Provider<GeneralAppInfo> sessionProvider;
    public javax.inject.Provider<Context> contextProvider;
    public javax.inject.Provider<ServiceRepository> serviceManagerProvider;
    public javax.inject.Provider<ReadingTracker> radioStationProvider;
    public javax.inject.Provider<PlayerViewModel> viewModelFactoryProvider;
    public javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelMapProvider;
    public javax.inject.Provider<ViewModelFactory> viewModelFactory;
    public javax.inject.Provider<RadioController> settingsProvider;

    public javax.inject.Provider<SoapClient> remoteDataSourceProvider;

    public javax.inject.Provider<NewspaperFactory> pageLoaderProvider;
    public javax.inject.Provider<RadioIssueLoader> issueProvider;
    public javax.inject.Provider<ServerSettings> issueRepositoryProvider;

    /**
     * The four modules are the only inputs. Statement order matters: every provider is built from
     * fields assigned above it, so reordering can pass null providers along or fail with a
     * NullPointerException.
     */
    public AppComponent(
            RadioServiceModule radioServiceModule,
            ContextModule contextModule,
            AppModule dataSourceModule,
            modules.UtilsModule mapperModule) {

        this.contextProvider = ContextProvider.createContext(contextModule);

        // Needs contextProvider, which is why the context provider is assigned first.
        this.settingsProvider = new ModuleProvider(radioServiceModule, contextProvider);

        this.serviceManagerProvider = new ServiceProvider(radioServiceModule, 1);

        this.radioStationProvider = new ServiceProvider(radioServiceModule, 0);

        this.viewModelFactoryProvider = new ServiceFactory(
                settingsProvider,
                serviceManagerProvider,
                radioStationProvider,
                5
        );

        // Builds a one-entry map from PlayerViewModel.class to its provider, which becomes the
        // input of the view-model factory below.
        zj.c_2.b_2 mapBuilder = zj.c_2.a(1);
        // A null provider fails here, with the message "provider", before the map is built.
        Objects.requireNonNull(viewModelFactoryProvider, "provider");
        mapBuilder.a.put(PlayerViewModel.class, viewModelFactoryProvider);
        this.viewModelMapProvider = mapBuilder.a();

        // each provider is wrapped in DoubleCheck unless it already is one
        javax.inject.Provider viewModelFactoryDelegate = ProviderFactory.createForViewModelMap(viewModelMapProvider);
        // DoubleCheck memoises its delegate: the first get() creates the factory, and every later
        // call returns that same instance.
        this.viewModelFactory = !(viewModelFactoryDelegate instanceof DoubleCheck)
                ? DoubleCheck.provider(viewModelFactoryDelegate) : viewModelFactoryDelegate;

        javax.inject.Provider sessionDelegate = ContextProvider.createGeneralAppInfo(contextModule);
        this.sessionProvider = !(sessionDelegate instanceof DoubleCheck)
                ? DoubleCheck.provider(sessionDelegate) : sessionDelegate;

        // A bound method reference reads contextProvider when it is created, so a null field would
        // throw right here rather than at the first get().
        javax.inject.Provider serverSettingsDelegate = ComponentFactory.createProvider(contextModule, contextProvider::get);
        if (!(serverSettingsDelegate instanceof DoubleCheck)) {
            serverSettingsDelegate = DoubleCheck.provider(serverSettingsDelegate);
        }
        this.issueRepositoryProvider = serverSettingsDelegate;

        // Takes the already wrapped session and server-settings providers, so the SOAP client
        // shares their single instances with every other consumer.
        javax.inject.Provider soapClientDelegate =
                new SoapClientProvider(contextModule, contextProvider::get, sessionProvider::get, issueRepositoryProvider::get);
        this.remoteDataSourceProvider = !(soapClientDelegate instanceof DoubleCheck)
                ? DoubleCheck.provider(soapClientDelegate) : soapClientDelegate;

        javax.inject.Provider pageLoaderDelegate = new DataSourceFactory(dataSourceModule);
        if (!(pageLoaderDelegate instanceof DoubleCheck)) {
            pageLoaderDelegate = DoubleCheck.provider(pageLoaderDelegate);
        }
        this.pageLoaderProvider = pageLoaderDelegate;

        // Gets the wrapped SOAP-client and page-loader providers themselves, so those two must be
        // assigned before this line.
        javax.inject.Provider issueLoaderDelegate =
                new MapperProviderFactory(mapperModule, remoteDataSourceProvider, pageLoaderProvider);
        this.issueProvider = !(issueLoaderDelegate instanceof DoubleCheck)
                ? DoubleCheck.provider(issueLoaderDelegate) : issueLoaderDelegate;

    }
}
