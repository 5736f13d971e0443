/*
 * Controller that opens a hosted Gigya login screen set and passes the identity from a successful
 * sign-in to the app's own authentication. onCreateView registers a login listener on the shared
 * GSAPI instance, then shows the plugin dialog. It returns an empty frame, because the dialog
 * carries the UI. On login, the listener shows a spinner, builds an auth controller and activates
 * it with the user's fields. The auth result, a cancel, a plugin error or a finished dismissal
 * each finish this controller.
 */
package app.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.GSPluginFragment;
import com.gigya.socialize.android.event.GSDialogListener;
import com.gigya.socialize.android.event.GSPluginListener;
import com.gigya.socialize.android.event.GSSocializeEventListener;
import com.evsanor.pressreader.android.core.Service;

import app.account.AuthController;
import app.account3.AuthManagerLookup;
import app.account3.ServiceLocatorKt;
import app.articledetail.BaseController;
import app.auth.AuthFlow;
import app.device.AppSettings;
import app.device.DeviceIdentity;
import app.di.AppContainer;
import display.DensityUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AccountsLoginFragment extends BaseController {

    /**
     * Source of the screen set and start screen names sent to the plugin.
     */
    public AppSettings services;

    /**
     * Supplies the model and serviceName values sent with each login activation.
     */
    public DeviceIdentity settings;

    /**
     * Returns the string stored under key, or null when reading it throws for any reason, such as
     * a missing key.
     */
    public static final String readStringOrNull(AccountsLoginFragment instance, GSObject data, String key) {
        try {
            String result = data.getString(key);
            return result;
        } catch (Exception jsonError) {
        }
        return null;
    }

    public AccountsLoginFragment(Bundle args) {
        super(args);
        AppContainer locator = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
        settings = locator.generalInfo;
        services = AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");
        GSObject obj = new GSObject();
        // The screen set and start screen come from build parameters, while the language is fixed
        // to "es".
        obj.put("screenSet", services.oemBuildParams.screenSet);
        obj.put("startScreen", services.oemBuildParams.startScreen);
        obj.put("lang", "es");
        GSAPI gsapi = GSAPI.getInstance();
        Intrinsics.checkNotNullExpressionValue(gsapi, "GSAPI.getInstance()");
        // Registered before the dialog opens so that a sign-in completed in the screen set reaches
        // this listener.
        gsapi.setSocializeEventListener(new GSSocializeEventListener() {
            @Override
            public void onLogin(String provider, GSObject user, Object context) {
                // A spinner dialog stays up while authentication runs; both the result and the
                // cancel path dismiss it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                ProgressBar progressBar = new ProgressBar(getActivity());
                int padding = DensityUtils.dpToPx(16);
                progressBar.setPadding(padding, padding, padding, padding);
                final AlertDialog dialog = builder.setView(progressBar).create();
                dialog.show();
                Activity activity = AccountsLoginFragment.this.getActivity();
                Intrinsics.checkNotNull(activity);
                // Creates the auth controller against the current activity, which must be non-null
                // here or the check above throws.
                AuthController controller = ServiceLocatorKt.locateService("ServiceLocator.getInstance()").createLoadingDialog(activity);
                // Success and failure are handled alike, whatever the status: the spinner closes
                // and the controller finishes.
                controller.resultCallback = new AuthController.ResultCallback() {
                    @Override
                    public final void onResult(boolean status, Service service) {
                        dialog.dismiss();
                        AccountsLoginFragment.this.finish();
                    }
                };
                controller.cancelListener = new AuthFlow.CancelListener() {
                    @Override
                    public final void onCancel() {
                        dialog.dismiss();
                        AccountsLoginFragment.this.finish();
                    }
                };
                // The value passed as email is read from the same UID field as uid below. Both
                // stay null when user is null or the read throws.
                String email = user != null ? AccountsLoginFragment.readStringOrNull(AccountsLoginFragment.this, user, "UID") : null;
                String uid = null;
                if (user != null) {
                    try {
                        uid = user.getString("UID");
                    } catch (Exception e) {
                    }
                }
                // Arguments in order: email, an empty string, device model, service name, uid, UID
                // signature, signature timestamp, and the whole user object as JSON, each null
                // when user is null.
                controller.activate(email, "", settings.model, settings.serviceName, uid,
                        user != null ? AccountsLoginFragment.readStringOrNull(AccountsLoginFragment.this, user, "UIDSignature") : null,
                        user != null ? AccountsLoginFragment.readStringOrNull(AccountsLoginFragment.this, user, "signatureTimestamp") : null,
                        user != null ? user.toJsonString() : null);
            }

            @Override
            public void onConnectionAdded(String str, GSObject gSObject, Object obj) {
            }

            @Override
            public void onConnectionRemoved(String str, Object obj) {
            }

            @Override
            public void onLogout(Object obj) {
            }
        });
        // A plugin error finishes the controller at once; load and other plugin events are
        // ignored.
        GSAPI.getInstance().showPluginDialog("accounts.screenSet", obj, new GSPluginListener() {
            @Override
            public void onLoad(GSPluginFragment fragment, GSObject object) {
            }

            @Override
            public void onError(GSPluginFragment fragment, GSObject gsObject) {
                Intrinsics.checkNotNullParameter(gsObject, "gsObject");
                AccountsLoginFragment.this.finish();
            }

            @Override
            public void onEvent(GSPluginFragment fragment, GSObject gsObject) {
                Intrinsics.checkNotNullParameter(gsObject, "gsObject");
            }
        }, new GSDialogListener() {
            @Override
            public final void onDismiss(boolean finished, GSObject object) {
                // The controller finishes only when the dismissal reports the flow as finished;
                // otherwise it stays open.
                if (finished) {
                    AccountsLoginFragment.this.finish();
                }
            }
        });
        // An empty frame is enough here, since the plugin dialog and the spinner provide all the
        // visible UI.
        return new FrameLayout(container.getContext());
    }
}
