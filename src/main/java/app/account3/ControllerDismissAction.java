/*
 * Dialog action callback that pops the given AuthorizationController off its own router when the
 * action fires.
 */
package app.account3;

import app.access.DialogController;

public final class ControllerDismissAction implements DialogController.OnActionCallback {

	@Override
	public final void onAction() {
		this.controller.getRouter().popController(this.controller);
	}

	public ControllerDismissAction(AuthorizationController controller) {
		this.controller = controller;
	}

	public final AuthorizationController controller;
}
