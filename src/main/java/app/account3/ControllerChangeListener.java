/*
 * Listens for router transitions. When a transition away from a BaseController whose current
 * controller is this AuthorizationController completes, it unregisters itself from the router and
 * pops the controller. onChangeStarted only checks its arguments.
 */
package app.account3;

import android.view.ViewGroup;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import app.articledetail.BaseController;
import kotlin.jvm.internal.Intrinsics;

public final class ControllerChangeListener implements ControllerChangeHandler.ControllerChangeListener {

	@Override
	public void onChangeStarted(com.bluelinelabs.conductor.Controller to, com.bluelinelabs.conductor.Controller from, boolean isPush, ViewGroup container, com.bluelinelabs.conductor.ControllerChangeHandler handler) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(handler, "handler");
    }

    @Override
    public void onChangeCompleted(com.bluelinelabs.conductor.Controller to, com.bluelinelabs.conductor.Controller from, boolean isPush, ViewGroup container, com.bluelinelabs.conductor.ControllerChangeHandler handler) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(handler, "handler");
        // The match is by identity, so transitions from unrelated screens leave the listener
        // registered.
        if (from instanceof BaseController && ((BaseController) from).getCurrentController() == this.controller) {
            // Removing itself first keeps the pop's own transition from reaching this handler.
            this.router.removeChangeListener(this);
            try {
                // A NullPointerException from this call is ignored, so the listener ends up
                // removed either way.
                this.controller.getRouter().popController(this.controller);
            } catch (NullPointerException ignored) {
            }
        }
    }

	public ControllerChangeListener(AuthorizationController controller, com.bluelinelabs.conductor.Router router) {
		this.controller = controller;
		this.router = router;
	}

	public final AuthorizationController controller;
	public final com.bluelinelabs.conductor.Router router;
}
