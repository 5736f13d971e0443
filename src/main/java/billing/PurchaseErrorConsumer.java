/*
 * Error handler for purchase: clears the loading flag and shows an error dialog whose retry
 * repeats the same purchase.
 */
package billing;

import app.bundles.UserBundleProduct;

public final class PurchaseErrorConsumer implements mk.e_2 {

    public final BillingViewModel viewModel;
    public final UserBundleProduct product;
    public final BillingViewModel.CompositeState dialogData;

    public PurchaseErrorConsumer(BillingViewModel viewModel, UserBundleProduct product,
                                 BillingViewModel.CompositeState dialogData) {
        this.viewModel = viewModel;
        this.product = product;
        this.dialogData = dialogData;
    }

    @Override
    public void accept(Object o) {
        Throwable it = (Throwable) o;
        viewModel.loading.setValue(false);
        // The throwable is not used; the null message makes the dialog show the default
        // server-error text.
        BillingViewModel.showErrorDialog(viewModel, null, new PurchaseRetryRunnable(this), null);
    }
}
