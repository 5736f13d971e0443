/*
 * Retry action carried by the network-error event: invoking it reruns
 * PaymentViewModel.loadSubscriptions with the refresh flag of the failed load, so a retried
 * refresh still resumes the interrupted purchase.
 */
package app.issues;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetryCallback extends Lambda implements Function0 {
    public final PaymentViewModel viewModel;
    public final boolean isRefresh;

    @Override
    public Object invoke() {
        this.viewModel.loadSubscriptions(this.isRefresh);
        return Unit.INSTANCE;
    }

    public RetryCallback(PaymentViewModel viewModel, boolean isRefresh) {
        super(0);
        this.viewModel = viewModel;
        this.isRefresh = isRefresh;
    }
}
