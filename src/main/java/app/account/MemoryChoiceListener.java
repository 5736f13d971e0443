package app.account;

import android.content.DialogInterface;

import app.access.Holder;

/**
 * The answer to "use internal memory?": yes (0) stores the choice and finishes the sign-in with
 * its result, no (1) finishes it as failed. Only the first answer counts.
 */
public final class MemoryChoiceListener implements DialogInterface.OnClickListener {
    public final AuthController controller;
    public final Holder<Boolean> handled;
    public final boolean success;
    public final int choice;

    public MemoryChoiceListener(AuthController controller, Holder<Boolean> handled, boolean success, int choice) {
        this.controller = controller;
        this.handled = handled;
        this.success = success;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Boolean.TRUE.equals(handled.value)) {
            return;
        }
        handled.value = Boolean.TRUE;
        dialog.dismiss();
        if (choice == 0) {
            controller.purchases.setUseInternalMemory(true);
            controller.notifyResult(success, controller.service);
        } else {
            controller.notifyResult(false, controller.service);
        }
    }
}
