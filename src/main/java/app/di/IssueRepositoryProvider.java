package app.di;

import javax.inject.Provider;

import app.account.xml.ConfigConverter;
import app.issues4.IssueRepository;
import app.sync.PurchaseSyncConfig;
import billing.BillingModule;

/**
 * Builds the issue repository from the purchase sync settings and the reader state the two given
 * providers make. The module is kept as the other module providers keep theirs.
 */
public final class IssueRepositoryProvider implements Provider<IssueRepository> {
    public final BillingModule module;
    public final Provider syncConfigProvider;
    public final Provider readerStateProvider;

    public IssueRepositoryProvider(BillingModule module, Provider syncConfigProvider, Provider readerStateProvider) {
        this.module = module;
        this.syncConfigProvider = syncConfigProvider;
        this.readerStateProvider = readerStateProvider;
    }

    @Override
    public IssueRepository get() {
        return new IssueRepository((PurchaseSyncConfig) (Object) syncConfigProvider.get(),
                (ConfigConverter) (Object) readerStateProvider.get());
    }
}
