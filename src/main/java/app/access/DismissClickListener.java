package app.access;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Shared stateless instance whose only job is to dismiss the dialog.
     */
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /** The shared instance under the name the Kotlin callers read. */
    @SuppressWarnings("unused")
    public static final DismissClickListener instance = INSTANCE;
}
