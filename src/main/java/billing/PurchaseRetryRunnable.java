/*
 * Retry action for a failed purchase, calling purchase again with the product and state kept by
 * the error consumer.
 */
package billing;

public final class PurchaseRetryRunnable implements Runnable {

    public final PurchaseErrorConsumer viewModel;

    @Override
    public final void run() {
        viewModel.viewModel.purchase(viewModel.product, viewModel.dialogData);
    }

    public PurchaseRetryRunnable(PurchaseErrorConsumer viewModel) {
        this.viewModel = viewModel;
    }
}
