/*
 * Result callback for an email login. A successful login is tracked under the label email for the
 * returned service. The controller then closes with result -1 whether or not the login succeeded.
 */
package app.account3;

import analytics2.CompositeAnalyticsTracker;
import app.account.AuthController;
import com.evsanor.pressreader.android.core.Service;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceLoginListener implements AuthController.ResultCallback {

	@Override
	public final void onResult(boolean login, Service service) {
		if (login) {
			CompositeAnalyticsTracker compositeAnalyticsTracker = this.controller.authManager;
			Intrinsics.checkNotNullExpressionValue(service, "service");
			compositeAnalyticsTracker.trackLogin("email", service);
		}
		this.controller.closeWithResult(-1, false);
	}

	public ServiceLoginListener (AuthorizationController controller) {
		this.controller = controller;
	}

	public final AuthorizationController controller;
}
