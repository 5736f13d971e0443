/*
 * Click handler for a dialog's close control: while the controller has a pending layout it goes
 * through the dialog's back handling, otherwise it finishes the controller.
 */
package app.articledetail;

import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {

    public final BackHandlingDialog dialog;
    public final DialogWrapperController owner;

    public DialogCloseListener(BackHandlingDialog dialog, DialogWrapperController controller, View view) {
        this.dialog = dialog;
        owner = controller;
    }

    @Override
    public final void onClick(View view) {
        if (owner.hasPendingLayout) {
            dialog.onBackPressed();
        } else {
            owner.finish();
        }
    }
}
