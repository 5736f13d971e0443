/*
 * Cancel handler that checks the dialog is non-null and then dismisses it; its stateless shared
 * INSTANCE can be attached to any dialog.
 */
package app.payment2;

import android.content.DialogInterface;

import checks.NullChecks;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    public static final DismissOnCancelListener INSTANCE = new DismissOnCancelListener();

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        NullChecks.checkParameter(dialogInterface, "dialog");
        dialogInterface.dismiss();
    }
}
