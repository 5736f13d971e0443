/*
 * Builds one of three repositories, the kind fixed by which constructor made the provider: a
 * ContextModule gives id 0 and a ServiceDataRegistry from a Context and ServiceRepository, a
 * BillingModule gives id 1 and an IssueRepository from a PurchaseSyncConfig and ConfigConverter,
 * and a Checks module gives id 2 and a RadioIssueLoader from a SoapClient and NewspaperFactory.
 * The two provider fields carry whatever types that id needs, and get casts their values back to
 * those types.
 */
package app.di;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

import checks.Checks;

import app.account.xml.ConfigConverter;
import app.interests.sync.ServiceDataRegistry;
import app.issues4.IssueRepository;
import app.network.SoapClient;
import app.radio.RadioIssueLoader;
import app.sync.PurchaseSyncConfig;
import app.model2.NewspaperFactory;
import billing.BillingModule;
import app.access.ServiceRepository;

public final class RepositoryProvider implements Provider {
    public final int id;
    public final Object module;
    public final Provider<Context> contextProvider;
    public final Provider<ServiceRepository> mapperProvider;

    public RepositoryProvider(ContextModule module, Provider contextProvider,
                              Provider mapperProvider) {
        this.id = 0;
        this.module = module;
        this.contextProvider = contextProvider;
        this.mapperProvider = mapperProvider;
    }

    public RepositoryProvider(BillingModule module, Provider contextProvider,
                              Provider mapperProvider) {
        this.id = 1;
        this.module = module;
        this.contextProvider = contextProvider;
        this.mapperProvider = mapperProvider;
    }

    public RepositoryProvider(Checks module, Provider contextProvider,
                              Provider mapperProvider) {
        this.id = 2;
        this.module = module;
        this.contextProvider = contextProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public Object get() {
        // Both upstream providers are called before the module is null-checked, so their values
        // are built even when that check then throws.
        switch (this.id) {
            case 1: {
                BillingModule module = (BillingModule) this.module;
                PurchaseSyncConfig dqDataSource = (PurchaseSyncConfig) (Object) this.contextProvider.get();
                ConfigConverter mapper = (ConfigConverter) (Object) this.mapperProvider.get();
                Objects.requireNonNull(module);
                Checks.requireParam(dqDataSource, "dqDataSource");
                Checks.requireParam(mapper, "mapper");
                return new IssueRepository(dqDataSource, mapper);
            }
            case 2: {
                Checks module = (Checks) this.module;
                SoapClient requestHelper = (SoapClient) (Object) this.contextProvider.get();
                NewspaperFactory mapper = (NewspaperFactory) (Object) this.mapperProvider.get();
                Objects.requireNonNull(module);
                Checks.requireParam(requestHelper, "requestHelper");
                Checks.requireParam(mapper, "mapper");
                return new RadioIssueLoader(requestHelper, mapper);
            }
            // Id 0, set by the ContextModule constructor, is handled here.
            default: {
                ContextModule module = (ContextModule) this.module;
                Context context = this.contextProvider.get();
                ServiceRepository serviceRepository = this.mapperProvider.get();
                Objects.requireNonNull(module);
                return new ServiceDataRegistry(context, serviceRepository);
            }
        }
    }
}
