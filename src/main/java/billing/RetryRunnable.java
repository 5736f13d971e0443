/*
 * Retry action for a failed login, calling login again with the cid, service and forced flag kept
 * by the callback.
 */
package billing;

public final class RetryRunnable implements Runnable {

    public final LoginCallback viewModel;

    @Override
    public final void run() {
        viewModel.viewModel.login(this.viewModel.cid, this.viewModel.service, this.viewModel.forced);
    }

    public RetryRunnable(LoginCallback viewModel) {
        this.viewModel = viewModel;
    }
}
