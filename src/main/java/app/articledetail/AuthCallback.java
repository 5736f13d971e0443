/*
 * Handles the outcome of an external sign-in started from a web-viewer deep link. On error it
 * shows an alert on the owning screen, falling back to a generic authorization message when none
 * is given. On success, a service that is not a device account just closes the owner. Otherwise a
 * loading-dialog controller fetches a bundle with the auth key, the client number and the provider
 * id, and on its result records a sign-up or login event for the provider before closing the
 * owner.
 */
package app.articledetail;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;
import app.account.AuthController;
import app.access.DialogController;
import app.account3.ServiceLocatorKt;
import app.navigation3.ScreenNavigator;
import app.task.ServiceLocator;
import analytics2.CompositeAnalyticsTracker;
import externalauth.ExternalSystem;
import app.articledetail.WebViewerFragment.HandleAuthWebClient.DeepLinkCallback;

public final class AuthCallback implements ExternalSystem.ExternalSystemResultListener {

    public final DeepLinkCallback parent;
    public final Service service;

    @Override
    public void onError(String message) {
        // The alert is skipped once the owner is finishing, so no dialog is put on a screen that
        // is going away.
        if (!parent.callback.owner.isFinishing()) {
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            serviceLocator.getProfiles().createAlertDialog(parent.callback.owner.getActivity(), parent.callback.owner.getString(R.string.error_dialog_title), message == null ? parent.callback.owner.getString(R.string.error_user_authorization) : message).show();
        }
    }

    @Override
    public void onSuccess(String authKey, final boolean signup) {
        // Kotlin's check throws if authKey is null.
        Intrinsics.checkNotNullParameter(authKey, "authKey");
        if (!service.isDeviceAccount()) {
            parent.callback.owner.finish();
        } else {
            ScreenNavigator serviceLocator = ServiceLocatorKt.locateService("ServiceLocator.getInstance()");
            AuthController authController = serviceLocator.createLoadingDialog(parent.callback.owner.getActivity());

            final AuthCallback authCallback = this;
            // The result flag is not consulted, so the owner finishes after tracking either way.
            // The login event uses the service passed to this callback, which shadows the field.
            authController.resultCallback = new AuthController.ResultCallback() {
                            @Override
                            public final void onResult(boolean result, Service service) {

                                if (signup) {
                                    ServiceLocator serviceLocator = ServiceLocator.getInstance();
                                    CompositeAnalyticsTracker tracker = serviceLocator.networkHolder;
                                    String s = authCallback.providerId;
                                    tracker.trackSignUpEvent(s);
                                } else if (!signup) {
                                    ServiceLocator serviceLocator = ServiceLocator.getInstance();
                                    CompositeAnalyticsTracker tracker = serviceLocator.networkHolder;
                                    String s = authCallback.providerId;
                                    tracker.trackLogin(s, service);
                                }
                                authCallback.parent.callback.owner.finish();
                            }
            };

            // Any dialog action also finishes the owner.
            authController.actionCallback = new DialogController.OnActionCallback() {

                @Override
                public final void onAction() {
                    authCallback.parent.callback.owner.finish();
                }
            };
            ServiceLocator locator = ServiceLocator.getInstance();
            // Both callbacks are assigned first, so they are in place before the fetch begins.
            authController.fetchBundle(authKey, String.valueOf(locator.generalInfo.getClientNumber()), providerId);
        }
    }

    public AuthCallback(DeepLinkCallback parent, Service service, String providerId) {
        this.parent = parent;
        this.service = service;
        this.providerId = providerId;
    }

    /**
     * Provider id passed to the bundle fetch and to the sign-up or login tracking.
     */
    public final String providerId;
}
