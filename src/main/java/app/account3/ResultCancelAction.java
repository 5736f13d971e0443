/*
 * Dialog action callback that closes the AuthorizationController with result code 0 and the flag
 * false.
 */
package app.account3;

import app.access.DialogController;

public final class ResultCancelAction implements DialogController.OnActionCallback {

	@Override
	public final void onAction() {
		this.controller.closeWithResult(0, false);
	}

	public ResultCancelAction (AuthorizationController controller) {
		this.controller = controller;
	}

	public final AuthorizationController controller;
}
