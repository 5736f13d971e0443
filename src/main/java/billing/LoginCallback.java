/*
 * Receives the result of a subscription sync started by login and turns it into UI state.
 */
package billing;

import com.evsanor.pressreader.android.core.Service;

import app.subscription.SubscriptionRepository;

public final class LoginCallback implements SubscriptionRepository.ResultCallback {

    public final BillingViewModel viewModel;
    public final String cid;
    public final Service service;
    public final boolean forced;

    @Override
    public void onError(String message) {
        viewModel.loading.setValue(false);
        BillingViewModel.showErrorDialog(viewModel, message, new RetryRunnable(this), null);
    }

    @Override
    public void onSuccess() {
        // Success only clears loading; the new subscription data reaches the screen through the
        // cache subscription.
        viewModel.loading.setValue(false);
    }

    public LoginCallback(BillingViewModel viewModel, String cid, Service service, boolean forced) {
        this.viewModel = viewModel;
        this.cid = cid;
        this.service = service;
        this.forced = forced;
    }
}
