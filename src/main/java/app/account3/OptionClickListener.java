/*
 * Click listener bound to one ExternalSystem option. Each click passes that option and the
 * controller to AuthorizationController.handleProviderSelected.
 */
package app.account3;

import android.view.View;

import externalauth.ExternalSystem;

public final class OptionClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		AuthorizationController.handleProviderSelected(this.controller, this.option);
	}

	public OptionClickListener (AuthorizationController controller, ExternalSystem option) {
		this.controller = controller;
		this.option = option;
	}

	public final AuthorizationController controller;
	public final ExternalSystem option;
}
