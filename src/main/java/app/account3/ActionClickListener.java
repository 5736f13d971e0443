/*
 * Forwards a click on any view to AuthorizationController.validateAndSubmit for the controller
 * given at construction.
 */
package app.account3;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		AuthorizationController.validateAndSubmit(this.controller);
	}

	public ActionClickListener(AuthorizationController controller) {
		this.controller = controller;
	}

	public final AuthorizationController controller;
}
