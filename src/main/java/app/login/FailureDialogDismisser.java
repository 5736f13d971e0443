/*
 * RxJava error consumer for the final auth step that closes the spinner dialog held by the given
 * RequestKeyHandler.
 */
package app.login;

import io.reactivex.functions.Consumer;

public final class FailureDialogDismisser<T> implements Consumer {
    public final RequestKeyHandler step;

    public FailureDialogDismisser(RequestKeyHandler step) {
        this.step = step;
    }

    @Override
    public void accept(Object o) {
        step.dialog.dismiss();
    }
}
