package app.account;

import android.content.DialogInterface;

/**
 * Cancel button of the sign-in error dialogs: the sign-in is given up and reported as failed.
 * kind tells which dialog it belongs to (1 retry, 2 unknown error, 3 server message, 4 device
 * limit).
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final AuthController controller;
    public final int kind;

    public CancelClickListener(AuthController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.dispose();
        controller.notifyResult(false, null);
    }
}
