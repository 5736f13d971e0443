/*
 * Shared single listener for a dialog button that only dismisses the dialog; it serves as the
 * deauthorize dialog's cancel button.
 */
package app.devicemanagement;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
