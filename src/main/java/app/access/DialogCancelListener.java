/*
 * Handles the cancel button of a MyLibraryManager dialog: it dismisses the dialog, clears the
 * manager's pending flag and reports false to any waiting callback.
 */
package app.access;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    public final MyLibraryManager owner;
    public final Holder state;

    public DialogCancelListener(MyLibraryManager owner, Holder state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Holder holder = this.state;
        // The holder is a handled-once flag and must already hold a Boolean; a null value would
        // throw here.
        if (((Boolean) holder.value).booleanValue()) {
            return;
        }
        holder.value = Boolean.TRUE;
        dialog.dismiss();

        MyLibraryManager outer = this.owner;
        outer.pending = false;
        MyLibraryManager.InvokeCallbackListener cb = outer.callback;
        if (cb != null) {
            cb.onResult(false);
            // Cleared after reporting, so this callback is not called a second time.
            outer.callback = null;
        }
    }
}
