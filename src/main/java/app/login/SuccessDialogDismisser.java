/*
 * RxJava success consumer that closes the spinner held by the given RequestKeyHandler once
 * authentication completes; the emitted value is ignored.
 */
package app.login;

import io.reactivex.functions.Consumer;

public final class SuccessDialogDismisser<T> implements Consumer {
    public final RequestKeyHandler step;

    public SuccessDialogDismisser(RequestKeyHandler step) {
        this.step = step;
    }

    @Override
    public void accept(Object o) {
        step.dialog.dismiss();
    }
}
