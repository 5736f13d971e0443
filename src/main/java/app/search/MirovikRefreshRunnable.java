package app.search;

/**
 * After the hotspot status changed, rebuilds the hub's sections on the main thread, so sponsored
 * access shows or goes.
 */
public final class MirovikRefreshRunnable implements Runnable {
    public final PublicationsHubViewModel viewModel;

    public MirovikRefreshRunnable(PublicationsHubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        viewModel.buildHubItems();
    }
}
