/*
 * Drives account and device authorization and turns each outcome into a result callback or a
 * dialog. Network work is wrapped as a callable, and each chain is given Schedulers.io() and the
 * Android main-thread scheduler. The resulting subscription is stored in disposable so dispose()
 * can cancel it. authorizeIfNeeded picks a service by url or the default, then either finishes at
 * once or calls authorize(), whose outcomes go to AuthResultConsumer instances. Errors are turned
 * into messages by onError and handleAuthError: strict mode ends the flow by disposing, and
 * otherwise a retry or error dialog is shown.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.AuthManager;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;
import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import java.io.IOException;
import java.util.Objects;

import jk.v_2;

import app.catalog2.StatusCodes;

import actions.ActionClickListener;
import app.article3.DialogButtonListener;
import app.article3.ErrorConsumer;
import app.article3.FlowMapper;
import app.article3.SwitchConsumer;

import app.access.ActionConsumer;
import app.access.ConnectionErrorDialog;
import app.access.DialogController;
import app.access.Holder;
import app.access.NetworkUtils;
import app.access.ServiceRepository;
import app.access.StorageHelper;

import registration2.AuthCallback;

import app.di.AppComponent2;
import app.di.AppContainer;

import app.device.AppPreferences;
import app.device.AppSettings;
import app.device.DeviceIdentity;

import app.navigation3.ScreenNavigator;

import analytics2.CompositeAnalyticsTracker;

import app.account2.DialogClickListener;
import app.account2.DialogDismissListener;
import dialogs.ResultConsumers;

import app.dialogs.ProgressDialogListener;

import app.logging.AppLog;
import app.task.ActionDispatcher;
import app.task.ServiceTaskCallable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public class AuthController extends DialogController {
    public AppPreferences purchases;
    public AuthManager authorization;
    public ServiceRepository catalog;
    public CompositeAnalyticsTracker settings;
    public DeviceIdentity prefs;
    public ScreenNavigator deviceRepo;
    /**
     * Holds the most recently stored subscription. dispose() cancels it and resets the field to
     * null.
     */
    public io.reactivex.disposables.Disposable disposable;
    public ResultCallback resultCallback;
    public app.auth.AuthFlow.CancelListener cancelListener;
    public Progress progress;
    /**
     * Set to true when authorizeIfNeeded begins work, so repeat calls return early. Only
     * notifyResult and onError set it back to false.
     */
    public boolean loading = false;

    /**
     * Used when no service matched and the device is offline. If true, cancelListener is called
     * and no connection dialog is shown.
     */
    public boolean silent;
    /**
     * In strict mode both error handlers dispose instead of showing dialogs, and finishOrConfirm
     * skips the internal-memory question.
     */
    public boolean strict;
    /**
     * Set by authorizeIfNeeded when it finds a service, and reported by finishOrConfirm through
     * notifyResult.
     */
    public Service service = null;
    /**
     * An empty url means the default service and device authorization. Otherwise the url is used
     * both to find a known service and to build the ServiceTaskCallable.
     */
    public String url;

    public Observer observer = new ActionDispatcher(this);

    /**
     * Every collaborator is fetched from AppContainer's component, so that component must be
     * available when this is constructed.
     */
    public AuthController(Context context, boolean silent, boolean strict) {
        super(context);
        this.silent = silent;
        this.strict = strict;
        AppComponent2 components = AppContainer.getInstance().component;
        authorization = components.authManagerProvider.get();
        catalog = components.serviceRepositoryProvider.get();
        settings = components.analyticsTrackerProvider.get();
        prefs = components.deviceIdentityProvider.get();
        purchases = components.appPreferencesProvider.get();
        AppSettings appSettings = components.appSettingsProvider.get();
        deviceRepo = components.deps.screenNavigator;
    }

    /**
     * progress may be null. Both this method and dismissProgress then do nothing.
     */
    public final void showProgress() {
        if (progress != null) {
            progress.show();
        }
    }

    public final void dismissProgress() {
        if (progress != null) {
            progress.hide();
        }
    }

    /**
     * Shows a titled error dialog whose only button is OK.
     */
    public final void showErrorDialog(String message) {
        AlertDialog.Builder dialog = buildErrorDialog(message, R.string.error_dialog_title);
        dialog.show();
    }

    /**
     * Runs the registration task on a background scheduler and delivers the result on the
     * scheduler returned by AndroidSchedulers.mainThread(). The subscriber is kept in disposable so dispose() can
     * cancel it.
     */
    public void signInWithCredentials(final String login, final String password, final String provider) {
        showProgress();
        ServiceRegistrationTask task = new ServiceRegistrationTask(this, login, password, provider);
        v_2 observable = new singles.CallableObservable<>(task, 1)
                .z(Schedulers.io())
                .q(AndroidSchedulers.mainThread());
        // ConsumerSingleObserver takes the success consumer first and the error consumer second.
        // Here they are the AnalyticsTracker instances with flags 0 and 1.
        ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(new AnalyticsTracker(this, login, password, provider, 0), new AnalyticsTracker(this, login, password, provider, 1));
        observable.b(subscriber);
        // The observer itself is the Disposable that is kept, so dispose() stops delivery to both
        // trackers.
        disposable = subscriber;
    }

    /**
     * Registration without the social-login details: the four extra fields are passed to activate
     * as null.
     */
    public void start(final String login, final String password, final String lastName, final String provider) {
        activate(login, password, lastName, provider, null, null, null, null);
    }

    public void activate(final String login, final String password, final String lastName, final String provider, final String socialIdentification, final String signature, final String responseText, final String referrer) {
        showProgress();
        // The service is looked up under the provider key and passed into the task together with
        // the provider name.
        Service service = catalog.services.get(provider);
        // The chain ends with AuthResultConsumer kind 0 and an ErrorHandlerConsumer that receives
        // all four credential strings.
        disposable = new singles.CallableObservable<>(new RegisterServiceTask(this, service, provider, login, password, lastName, socialIdentification, signature, responseText, referrer), 1)
                           .h(new SwitchConsumer(this, provider))
                           .z(Schedulers.io())
                           .q(AndroidSchedulers.mainThread())
                           .x(new AuthResultConsumer(this, 0), new ErrorHandlerConsumer(this, login, password, lastName, provider));
    }

    /**
     * lastName is accepted but not passed on. Results go to ResultConsumers.IGNORE and errors to
     * ErrorConsumer.logLibraryError, with the subscription kept in disposable.
     */
    public void fetchBundle(final String login, final String password, final String lastName) {
        showProgress();
        disposable = createAuthObservable(login, password)
                .x(ResultConsumers.IGNORE, ErrorConsumer.logLibraryError);
    }

    /**
     * Always uses the default service, whatever provider the caller has in mind. The chain is
     * returned to the caller, which adds the final consumers.
     */
    public v_2 createAuthObservable(final String login, final String password) {
        Service service = catalog.getDefaultService();
        return new singles.CallableObservable<>(new ServiceRegistrationTask(this, service, login, password), 1)
                .h(new SwitchConsumer(this, service))
                .z(Schedulers.io())
                .q(AndroidSchedulers.mainThread())
                .j(new AuthResultConsumer(this, 1))
                .h(new ActionConsumer(this, login, password));
    }

    /**
     * loading is cleared before the callback runs, so the callback can call authorizeIfNeeded
     * again without being ignored.
     */
    public void notifyResult(boolean success, Service service) {
        this.loading = false;
        if (resultCallback != null) {
            resultCallback.onResult(success, service);
        }
    }

    /**
     * Setting the field to null makes a second call do nothing.
     */
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Static: it acts on the controller it is given. The message depends on the error type: an
     * IOException gives the connection text, a ResponseException gives "code: message", any other
     * Exception gives the generic text, and a non-Exception Throwable gives an empty string.
     */
    public static void onError(final AuthController authorization, Throwable e) {
        authorization.loading = false;
        authorization.dismissProgress();
        AppLog.logThrowable("DeviceAuthorization", e);
        final String error;
        final boolean connectionError = e instanceof IOException;
        if (connectionError) {
            error = authorization.context.getString(R.string.error_connection);
        } else if (e instanceof ResponseException) {
            // For example, status 500 with an empty message becomes "500: " followed by the
            // device-authorization error text.
            String message = e.getMessage();
            if (TextUtils.isEmpty(message)) {
                message = authorization.context.getString(R.string.error_device_authorization);
            }
            int code = ((ResponseException) e).statusCode;
            error = code + ": " + message;
        } else if (e instanceof Exception) {
            error = authorization.context.getString(R.string.error_device_authorization);
        } else {
            error = "";
        }
        // In strict mode the flow is only disposed and nothing is shown.
        if (authorization.strict) {
            new AuthorizationException(error, e);
            authorization.dispose();
        } else if (connectionError) {
            // A connection failure gets a retry dialog without the sign-in option.
            authorization.showRetryDialog(false, error);
        } else if (e instanceof Exception) {
            // Other exceptions get the sign-in option as well. A non-Exception Throwable reaches
            // none of these branches in non-strict mode, so no dialog is shown.
            authorization.showRetryDialog(true, error);
        }
    }

    /**
     * Returns early while a previous call is still loading.
     */
    public void authorizeIfNeeded() {
        if (loading) {
            return;
        }
        Service service = null;
        if (TextUtils.isEmpty(url)) {
            service = catalog.getDefaultService();
        } else {
            // look the service up by its url
            for (Service candidate : catalog.services.values()) {
                // The first service whose url equals this.url is used. If none matches, service
                // stays null and the network path below runs.
                if (Objects.equals(url, candidate.url)) {
                    service = candidate;
                    break;
                }
            }
        }

        if (service == null) {
            // NetworkUtils.isConnectedNow() is checked at this moment, so offline handling happens
            // before any request is made.
            if (!NetworkUtils.isConnectedNow()) {
                if (silent) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                } else {
                    // loading is set before the dialog appears. The dialog's retry calls
                    // authorize(), and until something clears loading, further calls return early.
                    loading = true;
                    ConnectionErrorDialog dialog = new ConnectionErrorDialog(this.context);
                    dialog.retryCallback = this::authorize;
                    dialog.actionCallback = new AuthCallback(this);
                    dialog.dismissCallback = this.dismissCallback;
                    dialog.showConnectionError();
                }
            } else {
                loading = true;
                authorize();
            }
        } else {
            // A known service needs no request: it is stored and finishOrConfirm(false) runs
            // straight away.
            loading = true;
            this.service = service;
            finishOrConfirm(false);
        }
    }

    /**
     * Shows progress and then picks one of two paths. With an empty url it runs device
     * authorization, with AuthResultConsumer kinds 4 and 5 for success and error. Otherwise it
     * fetches the service for the url through FlowMapper, with kinds 2 and 3.
     */
    public final void authorize() {
        showProgress();
        if (TextUtils.isEmpty(url)) {
            DeviceAuthorizationTask task = new DeviceAuthorizationTask(this, 1);
            v_2 observable = new singles.CallableObservable<>(task, 1)
                    .z(Schedulers.io())
                    .q(AndroidSchedulers.mainThread());
            ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(new AuthResultConsumer(this, 4), new AuthResultConsumer(this, 5));
            observable.b(subscriber);
            disposable = subscriber;
        } else {
            ServiceTaskCallable task = new ServiceTaskCallable(null, url);
            v_2 observable = new singles.CallableObservable<>(task, 1)
                    .z(Schedulers.io())
                    .p(new FlowMapper(this))
                    .q(AndroidSchedulers.mainThread());
            ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(new AuthResultConsumer(this, 2), new AuthResultConsumer(this, 3));
            observable.b(subscriber);
            disposable = subscriber;
        }
    }

    /**
     * action is what the Retry button runs, and it is offered only for connection errors. The
     * function ignores loading and leaves it unchanged.
     */
    public final void handleAuthError(Throwable e, io.reactivex.functions.Action action) {
        AppLog.logThrowable("Authorization", e);
        dismissProgress();
        String error;
        boolean retryable;
        // Only an IOException is treated as retryable. Every response or other error takes the
        // non-retryable branch.
        if (e instanceof IOException) {
            retryable = true;
            error = context.getString(R.string.error_connection);
        } else if (e instanceof ResponseException) {
            retryable = false;
            ResponseException response = (ResponseException) e;
            switch (response.statusCode) {
                case 200:
                    error = context.getString(R.string.error_response_200);
                    break;
                case 201:
                    error = context.getString(R.string.error_response_201);
                    break;
                default:
                    // An empty server message also falls back to the generic text. For example,
                    // code 503 with "Maintenance" shows "Maintenance", while code 0 with any
                    // message shows the generic text.
                    int statusCode = response.statusCode;
                    error = response.getMessage();
                    // the server's message is shown only for a non-zero code outside the known set
                    if (TextUtils.isEmpty(error) ||
                            (statusCode == 0 || StatusCodes.codes.contains(statusCode))) {
                        error = context.getString(R.string.error_user_authorization);
                    }
                    break;
            }
        } else {
            retryable = false;
            error = context.getString(R.string.error_user_authorization);
        }

        if (strict) {
            new AuthorizationException(error, e);
            dispose();
        } else if (retryable) {
            // The dialog cannot be cancelled, so the user has to choose Retry, which runs action,
            // or Cancel.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage(error);
            dialog.setCancelable(false);
            dialog.setPositiveButton(context.getString(R.string.btn_retry), new ActionClickListener(action));
            dialog.setNegativeButton(context.getString(R.string.btn_cancel), new CancelClickListener(this, 1));
            dialog.show();
        } else {
            if (e instanceof ResponseException) {
                ResponseException response = (ResponseException) e;
                switch (response.statusCode) {
                    case 200:
                        buildErrorDialog(error, R.string.error_dialog_title).show();
                        break;
                    case 201:
                        // A 201 builds the device-management dialog only for a
                        // DeviceLimitException. Any other 201 response shows nothing here.
                        if (response instanceof DeviceLimitException) {
                            // The exception's extras Bundle goes to the manage-devices listener.
                            Bundle bundle = ((DeviceLimitException) response).extras;
                            AlertDialog.Builder dialog = buildErrorDialog(error, R.string.error_access_not_available);
                            // A second setPositiveButton replaces the OK button that
                            // buildErrorDialog added.
                            dialog.setPositiveButton(R.string.manage_devices, new DialogClickListener(this, bundle));
                            dialog.setNegativeButton(R.string.btn_cancel, new CancelClickListener(this, 4));
                            ProgressDialogListener dismissListener = new ProgressDialogListener(this);
                            dialog.setOnCancelListener(dismissListener);
                            dialog.show();
                        }
                        break;
                    default: {
                        // Any status other than 200 or 201 gets a non-cancellable dialog with
                        // Retry and Cancel buttons.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        dialog.setMessage(error);
                        dialog.setCancelable(false);
                        dialog.setPositiveButton(context.getString(R.string.btn_retry), DialogButtonListener.DISMISS_DEFAULT);
                        dialog.setNegativeButton(context.getString(R.string.btn_cancel), new CancelClickListener(this, 3));
                        dialog.show();
                        break;
                    }
                }
            } else {
                // Any error that is neither an IOException nor a ResponseException shows the
                // generic user-authorization text.
                e.printStackTrace();
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage(context.getString(R.string.error_user_authorization));
                dialog.setCancelable(false);
                dialog.setPositiveButton(context.getString(R.string.btn_retry), DialogButtonListener.DISMISS);
                dialog.setNegativeButton(context.getString(R.string.btn_cancel), new CancelClickListener(this, 2));
                dialog.show();
            }
        }
    }

    /**
     * The builder is returned before show(), so callers can add or replace buttons, as the 201
     * branch does.
     */
    public final AlertDialog.Builder buildErrorDialog(final String error, final int title) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(error);
        dialog.setPositiveButton(context.getString(R.string.btn_ok), DialogDismissListener.DISMISS_1);
        return dialog;
    }

    public final void finishOrConfirm(boolean success) {
        dismissProgress();
        // The question is asked only when not strict, external storage is not writable, and the
        // internal-memory preference is off. Otherwise the result is reported at once.
        if (!strict && (!StorageHelper.externalWritable && !purchases.isUseInternalMemory())) {
            final long availableBytes = StorageHelper.availableBytes(StorageHelper.getFallbackDir(context));
            // Integer division by 1,048,576 floors to whole megabytes. For example, 52,428,800
            // bytes shows as 50 and 1,048,575 bytes shows as 0.
            String message = context.getString(R.string.dlg_confirm_use_internal_memory, Long.toString(availableBytes / (1024 * 1024)));
            // One holder is shared by the Yes and No listeners.
            final Holder<Boolean> handled = new Holder<>(Boolean.FALSE);
            AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
            dialog.setCancelable(false);
            dialog.setMessage(message);
            dialog.setPositiveButton(R.string.btn_yes, new MemoryChoiceListener(this, handled, success, 0));
            dialog.setNegativeButton(R.string.btn_no, new MemoryChoiceListener(this, handled, success, 1));
            dialog.show();
        } else {
            // Always reports the service field. authorizeIfNeeded copies the service it finds into
            // that field; otherwise it stays null unless something sets it.
            Service bootstrap = service;
            notifyResult(success, bootstrap);
        }
    }

    public void showRetryDialog(final boolean showSignIn, final String error) {
        // makes sure only the first button or cancel action runs
        final Holder<Boolean> handled = new Holder<>(Boolean.FALSE);

        // Any exception while building or showing the dialog is printed and swallowed, so the
        // caller continues without a dialog.
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(R.string.error_device_authorization);
            // Cancelling the dialog disposes the current subscription, just like the Cancel
            // button.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (handled.value) {
                        return;
                    }
                    handled.value = true;
                    dialog.dismiss();
                    dispose();
                }
            });
            // Retry starts authorize() again with the same url.
            dialog.setPositiveButton(context.getString(R.string.btn_retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (handled.value) {
                        return;
                    }
                    handled.value = true;
                    dialog.dismiss();
                    authorize();
                }
            });
            dialog.setNegativeButton(context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (handled.value) {
                        return;
                    }
                    handled.value = true;
                    dialog.dismiss();
                    dispose();
                }
            });
            // With showSignIn the neutral button offers sign-in and the message gets a sign-in
            // prompt on its first line. Without it, the button offers feedback and only the error
            // is shown.
            if (showSignIn) {
                dialog.setNeutralButton(R.string.sing_in, new RetryDialogListener(this, handled, 0));
                String message = context.getString(R.string.error_device_authorization_signin) + "\n" + error;
                dialog.setMessage(message);
            } else {
                dialog.setNeutralButton(R.string.pref_feedback, new RetryDialogListener(this, handled, 1));
                dialog.setMessage(error);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface Delegate {}

    public interface Observer {}

    public interface Hook {}

    /**
     * Supplied through the progress field. showProgress and dismissProgress call show and hide
     * only when that field is set.
     */
    public interface Progress {
        void show();

        void hide();
    }

    /**
     * Receives the success flag and the service field, which can be null when authorizeIfNeeded
     * did not store one.
     */
    public interface ResultCallback {
        void onResult(boolean success, Service service);
    }

    /** Signs in with an email (or user name) and password at the provider, as signInWithCredentials. */
    public void login(final String login, final String password, final String provider) {
        signInWithCredentials(login, password, provider);
    }
}
