/*
 * RxJava consumer that receives the authorized request key and starts the app's auth observable
 * with that key and the device model. Its success and failure consumers both close the spinner
 * dialog held here.
 */
package app.login;

import android.app.Activity;
import android.app.AlertDialog;

import app.account3.ServiceLocatorKt;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class RequestKeyHandler<T> implements Consumer {
    public final AlertDialog dialog;
    public final PianoIdLoginFragment fragment;

    public RequestKeyHandler(AlertDialog dialog, PianoIdLoginFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        String key = (String) o;
        Activity activity = fragment.getActivity();
        // The fragment's activity must still be non-null when the key arrives, or the check
        // throws.
        Intrinsics.checkNotNull(activity);
        ServiceLocatorKt.locateService("ServiceLocator.getInstance()")
                .createLoadingDialog(activity)
                .createAuthObservable(key, fragment.settings.model)
                .subscribe(new SuccessDialogDismisser<>(this), new FailureDialogDismisser<>(this));
    }
}
