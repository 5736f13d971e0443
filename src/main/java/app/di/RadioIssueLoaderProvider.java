package app.di;

import javax.inject.Provider;

import app.model2.NewspaperFactory;
import app.network.SoapClient;
import app.radio.RadioIssueLoader;
import reader.ReaderModule;

/**
 * Builds the radio's issue loader from the reader graph: the client the issue requests go through
 * and the newspaper factory. A new loader is built on every get(); the graph caches it.
 */
public final class RadioIssueLoaderProvider implements Provider<RadioIssueLoader> {
    public final ReaderModule module;
    public final Provider<?> clientProvider;
    public final Provider<?> catalogProvider;

    public RadioIssueLoaderProvider(ReaderModule module, Provider<?> clientProvider, Provider<?> catalogProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.catalogProvider = catalogProvider;
    }

    @Override
    public RadioIssueLoader get() {
        return new RadioIssueLoader((SoapClient) clientProvider.get(), (NewspaperFactory) catalogProvider.get());
    }
}
