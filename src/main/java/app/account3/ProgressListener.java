/*
 * Progress callback for AuthController that turns the controller's loading state on when shown and
 * off when hidden, through AuthorizationController.setLoading.
 */
package app.account3;

import app.account.AuthController;

public final class ProgressListener implements AuthController.Progress {

	public ProgressListener(AuthorizationController controller) {
		this.controller = controller;
	}

	@Override
	public void show() {
		AuthorizationController.setLoading(this.controller, true);
	}

	@Override
	public void hide() {
		AuthorizationController.setLoading(this.controller, false);
	}

	public final AuthorizationController controller;
}
