/*
 * Handles a hub action string for the publications hub controller it was built with; accept
 * ignores its argument. It tests the action against two fixed strings through jo.n_2.K. On the
 * first match it pushes a trial details controller onto the hub's router. On the second it
 * replaces the hub's TrialPresenter with a new one. If neither matches, nothing happens.
 */
package app.publications;

import app.articledetail.BaseController;
import locator.NavigatorLookup;
import app.navigation3.ScreenNavigator;
import app.fensator.TrialPresenter;

public final class FenmeRenCallback implements mk.e_2 {
    public final String action;
    public final PublicationsHubViewController host;

    public FenmeRenCallback(PublicationsHubViewController publicationsHubController, String str) {
        this.host = publicationsHubController;
        this.action = str;
    }

    @Override
    public void accept(Object o) {
        if (jo.n_2.K("fensator-details", this.action, true)) {
            ScreenNavigator navigator = NavigatorLookup.getNavigator("ServiceLocator.getInstance()");
            com.bluelinelabs.conductor.Router router = this.host.getRouter();
            BaseController controller = navigator.controllerFactory.createTrialDetailsController();
            // Without a router, the details controller is still created but is never pushed.
            if (router != null) {
                com.bluelinelabs.conductor.RouterTransaction transaction = com.bluelinelabs.conductor.RouterTransaction.with(controller);
                transaction.pushChangeHandler(navigator.createChangeHandler(true));
                router.pushController(transaction);
            }
        } else if (jo.n_2.K("fensator-try", this.action, true)) {
            PublicationsHubViewController current = this.host;
            TrialPresenter trialPresenter = current.bannerHandle;
            // The old presenter is wound down with d() on its disposables and detached first, so
            // bannerHandle only ever holds the newest presenter.
            if (trialPresenter != null) {
                trialPresenter.disposables.d();
                current.bannerHandle = null;
            }
            PublicationsHubViewController target = this.host;
            TrialPresenter newPresenter = new TrialPresenter(target.getActivity());
            // onTrialSuccess is set before resume(), and LoadFinishedAction gets this callback so
            // it can reach the same host.
            newPresenter.onTrialSuccess = new LoadFinishedAction(this);
            newPresenter.resume();
            target.bannerHandle = newPresenter;
        }
    }
}
