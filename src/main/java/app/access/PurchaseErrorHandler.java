/*
 * Error consumer for a bundle purchase. It hides the progress dialog, shows the unknown-purchase
 * error by passing a null status, and then gives the callback a null result with the throwable.
 */
package app.access;

public final class PurchaseErrorHandler<T> implements mk.e_2 {
    public final vl.p_2 $callback;
    public final BundlePurchaseManager this$0;

    public PurchaseErrorHandler(BundlePurchaseManager this$0, vl.p_2 callback) {
        this.this$0 = this$0;
        this.$callback = callback;
    }

    @Override
    public void accept(Object o) {
        Throwable e = (Throwable) o;
        this.this$0.view.hideProgressDialog();
        BundlePurchaseManager.access$handlePurchaseStatus(this.this$0, null);
        this.$callback.l(null, e);
    }
}
