/*
 * An RxJava Action that asks the publications hub view model to rebuild its items each time it
 * runs.
 */
package app.search;

import io.reactivex.functions.Action;

public final class RefreshAction implements Action {
    public RefreshAction(PublicationsHubViewModel publicationsHubViewModel) {
        presenter = publicationsHubViewModel;
    }

    public final PublicationsHubViewModel presenter;

    public final void run() {
        presenter.buildHubItems();
    }
}
