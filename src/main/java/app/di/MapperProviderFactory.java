/*
 * Makes a new RadioIssueLoader on each get() and asks both providers for fresh values every time.
 * Any sharing of the client or the newspaper factory therefore depends on those providers.
 */
package app.di;

import app.model2.NewspaperFactory;
import app.network.SoapClient;
import app.radio.RadioIssueLoader;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provides the radio issue loader from the SOAP client and the newspaper factory.
 */
public final class MapperProviderFactory implements javax.inject.Provider<RadioIssueLoader> {
    public final modules.UtilsModule module;
    public final javax.inject.Provider<SoapClient> clientProvider;
    public final javax.inject.Provider<NewspaperFactory> newspaperFactoryProvider;

    public MapperProviderFactory(modules.UtilsModule module, javax.inject.Provider<SoapClient> clientProvider,
                                 javax.inject.Provider<NewspaperFactory> newspaperFactoryProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.newspaperFactoryProvider = newspaperFactoryProvider;
    }

    @Override
    public RadioIssueLoader get() {
        // Both providers are read before either check, so a null from the client provider is
        // reported only after the newspaper factory provider has also been called.
        SoapClient client = clientProvider.get();
        NewspaperFactory newspaperFactory = newspaperFactoryProvider.get();
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(newspaperFactory, "catalog");
        return new RadioIssueLoader(client, newspaperFactory);
    }
}
