/*
 * Implements javax.inject.Provider to create a new PaymentViewModel on every get() call, taking
 * one instance from each of seven injected providers in turn. Whether those instances are shared
 * or fresh is up to the providers themselves. Each field's type, not its name, says what it
 * supplies: billingProvider yields AppSettings, issueCacheProvider a SubscriptionRepository,
 * serviceProvider an AccountInfoRepository and purchaseRepositoryProvider a BillingWrapper.
 */
package app.issues;

import android.content.Context;

import app.device.AppSettings;
import app.issues4.AccountInfoRepository;
import app.issues4.IssueRepository;
import app.issues4.SubscriptionRepository;
import app.sync.PurchaseHistoryClient;
import billing2.BillingWrapper;
import javax.inject.Provider;

public final class PremiumViewModelFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<AppSettings> billingProvider;
    public final Provider<PurchaseHistoryClient> purchaseClientProvider;
    public final Provider<IssueRepository> issueRepositoryProvider;
    public final Provider<SubscriptionRepository> issueCacheProvider;
    public final Provider<AccountInfoRepository> serviceProvider;
    public final Provider<BillingWrapper> purchaseRepositoryProvider;

    /**
     * Callers must pass providers in this parameter order, which differs from the argument order
     * get() uses for PaymentViewModel.
     */
    public PremiumViewModelFactory(Provider<Context> contextProvider, Provider<IssueRepository> issueRepositoryProvider, Provider<SubscriptionRepository> issueCacheProvider, Provider<AccountInfoRepository> serviceProvider, Provider<BillingWrapper> purchaseRepositoryProvider, Provider<AppSettings> billingProvider, Provider<PurchaseHistoryClient> purchaseClientProvider) {
        this.contextProvider = contextProvider;
        this.issueRepositoryProvider = issueRepositoryProvider;
        this.issueCacheProvider = issueCacheProvider;
        this.serviceProvider = serviceProvider;
        this.purchaseRepositoryProvider = purchaseRepositoryProvider;
        this.billingProvider = billingProvider;
        this.purchaseClientProvider = purchaseClientProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        IssueRepository issueRepository = this.issueRepositoryProvider.get();
        SubscriptionRepository subscriptionRepository = this.issueCacheProvider.get();
        AccountInfoRepository accountInfoRepository = this.serviceProvider.get();
        BillingWrapper billingWrapper = this.purchaseRepositoryProvider.get();
        AppSettings appSettings = this.billingProvider.get();
        PurchaseHistoryClient purchaseHistoryClient = this.purchaseClientProvider.get();
        // Arguments follow PaymentViewModel's order: context, issue repository, subscription
        // repository, account info repository, billing wrapper, settings, then purchase history
        // client.
        return new PaymentViewModel(context, issueRepository, subscriptionRepository, accountInfoRepository, billingWrapper, appSettings, purchaseHistoryClient);
    }
}
