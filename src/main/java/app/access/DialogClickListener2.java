/*
 * Handles both buttons of the connection error dialog, switched on kind: 0 for Retry and any other
 * value for Cancel. Each branch first checks the shared Holder flag and sets it, so a showing acts
 * at most once, and then dismisses the dialog. Retry then calls proceed() on the owner, which may
 * show a fresh dialog with a new flag. Cancel runs the owner's action callback if one is set.
 */
package app.access;

import android.content.DialogInterface;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final ConnectionErrorDialog owner;
    public final Holder state;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                ConnectionErrorDialog dialogController = this.owner;
                Holder holder = this.state;
                if (!((Boolean) holder.value).booleanValue()) {
                    holder.value = Boolean.TRUE;
                    dialog.dismiss();
                    dialogController.proceed();
                }
                return;
            }
            default: {
                DialogController dialogController = this.owner;
                Holder holder = this.state;
                if (!((Boolean) holder.value).booleanValue()) {
                    holder.value = Boolean.TRUE;
                    dialog.dismiss();
                    DialogController.OnActionCallback actionCallback = dialogController.actionCallback;
                    if (actionCallback != null) {
                        actionCallback.onAction();
                    }
                }
                return;
            }
        }
    }

    public DialogClickListener2(ConnectionErrorDialog connectionErrorDialog, Holder holder, int kind) {
        this.kind = kind;
        this.owner = connectionErrorDialog;
        this.state = holder;
    }
}
