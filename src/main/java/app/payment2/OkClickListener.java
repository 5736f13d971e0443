/*
 * Dialog button handler that dismisses the dialog whichever button was pressed; the shared
 * INSTANCE holds no state.
 */
package app.payment2;

import android.content.DialogInterface;

public final class OkClickListener implements DialogInterface.OnClickListener {
    public static final OkClickListener INSTANCE = new OkClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
