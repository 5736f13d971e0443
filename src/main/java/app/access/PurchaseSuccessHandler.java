/*
 * Success consumer for a bundle purchase. It hides the progress dialog and records analytics, then
 * lets the manager check the status text, which can still show an error for a refused purchase.
 * Last, it hands the status to the callback with a null error.
 */
package app.access;

import app.catalog.sync.NamedItem;
import app.di.AppContainer;
import app.logging.AppLog;

public final class PurchaseSuccessHandler<T> implements mk.e_2 {
    public final vl.p_2 $callback;
    public final String $currency;
    public final boolean $isSubscription;
    public final double $price;
    public final BundlePurchaseManager this$0;

    public PurchaseSuccessHandler(BundlePurchaseManager this$0, double d, String str, boolean z, vl.p_2 callback) {
        this.this$0 = this$0;
        this.$price = d;
        this.$currency = str;
        this.$isSubscription = z;
        this.$callback = callback;
    }

    @Override
    public void accept(Object o) {
        NamedItem status = (NamedItem) o;
        this.this$0.view.hideProgressDialog();
        AppLog.debug("Payment", "bundle purchased");
        AppContainer instance = AppContainer.getInstance();
        u5.d1_2.m(instance, "ServiceLocator.getInstance()");
        // The ecommerce purchase is recorded with the price and currency before any check of the
        // status text.
        instance.networkHolder.trackEcommercePurchase(this.$price, this.$currency);
        // A subscription priced at 0 or less counts as a trial start, for example 0.0 gives trial
        // and 4.99 gives premium. A purchase that is not a subscription is always tracked as a
        // bundle.
        if (this.$isSubscription) {
            if (this.$price <= ((double) 0)) {
                AppContainer container = AppContainer.getInstance();
                u5.d1_2.m(container, "ServiceLocator.getInstance()");
                container.networkHolder.trackTrialSubscriptionStarted();
            } else {
                AppContainer container = AppContainer.getInstance();
                u5.d1_2.m(container, "ServiceLocator.getInstance()");
                container.networkHolder.trackPremiumSubscriptionPurchased();
            }
        } else {
            AppContainer container = AppContainer.getInstance();
            u5.d1_2.m(container, "ServiceLocator.getInstance()");
            container.networkHolder.trackBundleSubscriptionPurchased();
        }
        BundlePurchaseManager.access$handlePurchaseStatus(this.this$0, status);
        this.$callback.l(status, null);
    }
}
