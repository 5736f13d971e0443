/*
 * Dialog button handler that only dismisses the dialog. DISMISS is one shared instance that
 * dialogs reuse.
 */
package app.account.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener DISMISS = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
