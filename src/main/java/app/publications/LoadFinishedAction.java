/*
 * When run, reaches the PublicationsHubViewController held by host.host and tells its view model
 * that loading has finished.
 */
package app.publications;

public final class LoadFinishedAction implements mk.a_2 {
    public final FenmeRenCallback host;

    public LoadFinishedAction(FenmeRenCallback fenmeRenCallback) {
        this.host = fenmeRenCallback;
    }

    @Override // mk.a_2
    public final void run() {
        PublicationsHubViewController.viewModelOf(this.host.host).onLoadFinished();
    }
}
