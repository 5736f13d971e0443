/*
 * Receives the outcome of an external sign-in provider and finishes the authorization screen.
 * onError shows an error dialog with the provider's message, or a generic one when that message is
 * empty. onSuccess builds an AuthController from the app navigator and wires its progress, result
 * and action callbacks back to the controller. It then calls fetchBundle with the auth key, the
 * device model and the provider id. onCompleted records a login and closes with result -1. All
 * callbacks share the controller, provider id and service fixed at construction.
 */
package app.account3;

import android.app.Activity;
import android.text.TextUtils;

import app.access.DialogController;
import analytics2.CompositeAnalyticsTracker;
import app.account.AuthController;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import app.device.DeviceIdentity;
import app.di.AppContainer;
import externalauth.ExternalSystem;
import app.navigation3.ScreenNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class AuthProviderListener implements ExternalSystem.ExternalSystemCompletionListener, ExternalSystem.ExternalSystemResultListener {

	@Override
	public void onError(String error) {
		Activity activity = this.controller.getActivity();
		if (activity != null && !activity.isFinishing()) {
			// An empty or null error string falls back to the generic authorization message.
			this.controller.sessionManager.createDialog(activity, activity.getString(R.string.error_dialog_title), TextUtils.isEmpty(error)?activity.getString(R.string.error_user_authorization):error).show();
		}
	}

	@Override
	public void onSuccess(String authKey, final boolean signUp) {
		Intrinsics.checkNotNullParameter(authKey, "authKey");
		AppContainer appContainer = AppContainer.getInstance();
		Intrinsics.checkNotNullExpressionValue(appContainer, "ServiceLocator.getInstance()");
		ScreenNavigator navigator = appContainer.getLogger();
		Activity activity = this.controller.getActivity();
		// The activity must exist here, or checkNotNull throws.
		Intrinsics.checkNotNull(activity);
		AuthController authController = navigator.createLoadingDialog(activity);
		authController.progress = new AuthController.Progress() {
			@Override
			public void show() {
				AuthProviderListener.this.controller.showProgressDialog(null);
			}

			@Override
			public void hide() {
				AuthProviderListener.this.controller.hideProgressDialog();
			}
		};
		authController.resultCallback = new AuthController.ResultCallback() {
			@Override
			public final void onResult(boolean login, Service service) {
				// signUp is captured from onSuccess. A sign-up is tracked as a sign-up event;
				// anything else is tracked as a login against the service given at construction,
				// not the one passed to onResult.
				if (signUp) {
					CompositeAnalyticsTracker compositeAnalyticsTracker = AuthProviderListener.this.controller.authManager;
					String providerId = AuthProviderListener.this. providerId;
					Intrinsics.checkNotNullExpressionValue(providerId, "providerId");
					compositeAnalyticsTracker.trackSignUpEvent(providerId);
				} else if (!signUp) {
					CompositeAnalyticsTracker compositeAnalyticsTracker2 = AuthProviderListener.this.controller.authManager;
					String providerId = AuthProviderListener.this.providerId;
					Intrinsics.checkNotNullExpressionValue(providerId, "providerId");
					compositeAnalyticsTracker2.trackLogin(providerId, AuthProviderListener.this.service);
				}
				AuthProviderListener.this.controller.hideProgressDialog();
				// -1 is passed here; the action callback below passes 0 and false instead.
				AuthProviderListener.this.controller.closeWithResult(-1, signUp);
			}
		};
		authController.actionCallback = new DialogController.OnActionCallback() {
			@Override
			public final void onAction() {
				AuthProviderListener.this.controller.hideProgressDialog();
				AuthProviderListener.this.controller.closeWithResult(0, false);
			}
		};
		DeviceIdentity loginPrefs = this.controller.loginPrefs;
		// loginPrefs must be set before onSuccess runs, or checkNotNull throws.
		Intrinsics.checkNotNull(loginPrefs);
		authController.fetchBundle(authKey, loginPrefs.model, this.providerId);
	}

	@Override
	public void onCompleted() {
		CompositeAnalyticsTracker compositeAnalyticsTracker = AuthProviderListener.this.controller.authManager;
		String providerId = AuthProviderListener.this. providerId;
		Intrinsics.checkNotNullExpressionValue(providerId, "providerId");
		compositeAnalyticsTracker.trackLogin(providerId, service);
		AuthProviderListener.this.controller.hideProgressDialog();
		AuthProviderListener.this.controller.closeWithResult(-1, false);
	}

	public AuthProviderListener (AuthorizationController controller, String providerId, Service service) {
		this.controller = controller;
		this.providerId = providerId;
		this.service = service;
	}

	public final AuthorizationController controller;
	public final String providerId;
	public final Service service;
}
