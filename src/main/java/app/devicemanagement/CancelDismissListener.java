/*
 * Shared single listener that dismisses a dialog when it is cancelled, for example by the back
 * key.
 */
package app.devicemanagement;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class CancelDismissListener implements DialogInterface.OnCancelListener {
    public static final CancelDismissListener INSTANCE = new CancelDismissListener();

    @Override
    public final void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }
}
