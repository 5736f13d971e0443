/*
 * Error consumer that clears the progress dialog and the recovery loading state, then shows an
 * alert with the throwable's message and an OK button that only dismisses it.
 */
package app.account3;

import android.app.Activity;

import com.holamx.ipad.stdviewer.R;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorDialogConsumer implements io.reactivex.functions.Consumer {

    @Override
    public void accept(Object obj) {
        // The value is cast to Throwable, so any other type throws ClassCastException.
        Throwable throwable = (Throwable) obj;
        this.controller.hideProgressDialog();
        this.controller.setRecoveryLoading(false);
        Activity activity = this.controller.getActivity();
        // The activity must still be attached when the error arrives, or checkNotNull throws.
        Intrinsics.checkNotNull(activity);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(R.string.error_dialog_title);
        String message = throwable.getMessage();
        builder.setMessage(message);
        Activity activity2 = this.controller.getActivity();
        Intrinsics.checkNotNull(activity2);
        builder.setPositiveButton(activity2.getString(R.string.btn_ok), DismissClickListener.DISMISS_LISTENER);
        builder.show();
    }

    public ErrorDialogConsumer(AuthorizationController controller) {
        this.controller = controller;
    }

	public final AuthorizationController controller;
}
