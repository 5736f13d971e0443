package app.issues;

/**
 * What a purchase callback reloads the issue with: the view model and whether access was
 * authorized.
 */
public final class ReloadBinding {
    public final PaymentViewModel viewModel;
    public final boolean authorized;

    public ReloadBinding(PaymentViewModel viewModel, boolean authorized) {
        this.viewModel = viewModel;
        this.authorized = authorized;
    }
}
