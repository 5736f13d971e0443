/*
 * Retry callback that repeats an email login. It builds a fresh AuthController from the navigator
 * and routes its result, cancel and progress callbacks back to the AuthorizationController. It
 * then points the checker at the controller's server URL and logs in with the stored email,
 * password and provider.
 */
package app.account3;

import android.app.Activity;

import app.access.DialogController;
import app.account.AuthController;
import app.navigation3.ScreenNavigator;
import locator.NavigatorLookup;
import kotlin.jvm.internal.Intrinsics;

public final class EmailLoginAction implements DialogController.OnRetryCallback {

	@Override
	public final void onRetry() {
		AuthorizationController controller = this.controller;
		String email = this.email;
		String password = this.password;
		String provider = this.provider;
		Activity activity = controller.getActivity();
		Intrinsics.checkNotNull(activity);
		// Nothing is retried once the activity is finishing; a null activity makes checkNotNull
		// throw first.
		if (!activity.isFinishing()) {
			ScreenNavigator navigator = NavigatorLookup.getNavigator("ServiceLocator.getInstance()");
			Activity activity2 = controller.getActivity();
			Intrinsics.checkNotNull(activity2);
			AuthController checker = navigator.createLoadingDialog(activity2);
			// Fails loudly via Intrinsics.throwUninitializedPropertyAccessException if no checker
			// could be created.
			if (checker == null) {
				Intrinsics.throwUninitializedPropertyAccessException("mChecker");
				throw null;
			}
			// All callbacks and the url are set before login is called.
			checker.resultCallback = new ServiceLoginListener(controller);
			checker.actionCallback = new ResultCancelAction(controller);
			checker.progress = new ProgressListener(controller);
			checker.url = controller.getServerUrl();
			checker.login(email, password, provider);
		}
	}

	public EmailLoginAction(AuthorizationController controller, String email, String password, String provider) {
		this.controller = controller;
		this.email = email;
		this.password = password;
		this.provider = provider;
	}

	public final AuthorizationController controller;
	public final String password, email, provider;
}
