/*
 * Confirm-button counterpart of DialogCancelListener: the first click that finds the holder unset
 * marks it, dismisses the dialog and calls MyLibraryManager.confirm().
 */
package app.access;

import android.content.DialogInterface;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final MyLibraryManager owner;
    public final Holder state;

    public DialogConfirmListener(MyLibraryManager owner, Holder state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Holder holder = this.state;
        if (((Boolean) holder.value).booleanValue()) {
            return;
        }
        // Set before dismissing, so a repeated click sees TRUE and returns.
        holder.value = Boolean.TRUE;
        dialog.dismiss();
        this.owner.confirm();
    }
}
