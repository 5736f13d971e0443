package app.devicemanagement;

import android.content.DialogInterface;

import u5.d1_2;

/**
 * Shared, stateless handler for a cancelled dialog. It only dismisses, with no removal.
 */
public final class CancelDismissListener implements DialogInterface.OnCancelListener {
    public static final CancelDismissListener INSTANCE = new CancelDismissListener();

    @Override
    public final void onCancel(DialogInterface dialog) {
        d1_2.n(dialog, "dialog");
        dialog.dismiss();
    }
}
