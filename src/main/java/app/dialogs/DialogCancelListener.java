package app.dialogs;

import android.content.DialogInterface;

import app.access.ConnectionErrorDialog;
import app.access.DialogController;
import app.access.Holder;

/**
 * Cancelling the connection error dialog counts as its cancel button: the first of cancel, retry
 * and back to act (the shared holder) runs the dialog's action callback.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final ConnectionErrorDialog owner;
    public final Holder state;

    public DialogCancelListener(ConnectionErrorDialog owner, Holder state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (((Boolean) state.value).booleanValue()) {
            return;
        }
        state.value = Boolean.TRUE;
        DialogController.OnActionCallback actionCallback = owner.actionCallback;
        if (actionCallback != null) {
            actionCallback.onAction();
        }
    }
}
