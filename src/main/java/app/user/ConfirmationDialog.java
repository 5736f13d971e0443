package app.user;

import android.app.AlertDialog;
import android.content.Context;

import com.holamx.ipad.stdviewer.R;

import app.access.DialogController;

/**
 * Asks the user to confirm before an action goes ahead: Yes runs onConfirm, No and cancel run
 * onCancel. Its one caller, the sign-in form, asks whether to sign in on this device.
 */
public final class ConfirmationDialog extends DialogController {
    public OnRetryCallback onConfirm;
    public OnActionCallback onCancel;

    public ConfirmationDialog(Context context) {
        super(context);
        message = context.getString(R.string.sign_in_confirmation);
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.confirmation)
                .setPositiveButton(R.string.btn_yes, (dialog, which) -> {
                    if (onConfirm != null) {
                        onConfirm.onRetry();
                    }
                })
                .setNegativeButton(R.string.btn_no, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> {
                    if (onCancel != null) {
                        onCancel.onAction();
                    }
                });
        if (message != null) {
            builder.setMessage(message);
        }
        builder.show();
    }
}
