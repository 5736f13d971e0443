/*
 * RxJava error consumer that closes the given spinner dialog when the request chain fails; the
 * error value itself is ignored.
 */
package app.login;

import android.app.AlertDialog;

import io.reactivex.functions.Consumer;

public final class ErrorDialogDismisser<T> implements Consumer {
    public final AlertDialog dialog;

    public ErrorDialogDismisser(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object o) {
        dialog.dismiss();
    }
}
