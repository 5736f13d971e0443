/*
 * Handles the button of requestTtsInstall's error dialog: it dismisses the dialog, then finishes
 * the controller, so the screen closes when text-to-speech install cannot start.
 */
package app.radio4;

import android.content.DialogInterface;

public final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    public final RadioViewController controller;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.controller.finish();
    }

    public FinishDialogClickListener(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }
}
