/*
 * Runnable that rebuilds hub items on the publications hub view model it reaches through the
 * update callback's outer reference, for code that takes a plain Runnable.
 */
package app.search;

public final class ReloadRunnable implements Runnable {
    public ReloadRunnable(PublicationsHubViewModel.HubUpdateCallback hubUpdateCallback) {
        this.viewModel = hubUpdateCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.viewModel.outer.buildHubItems();
    }

    public final PublicationsHubViewModel.HubUpdateCallback viewModel;
}
