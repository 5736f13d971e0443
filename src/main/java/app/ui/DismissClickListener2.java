/*
 * Stateless dialog click listener that only dismisses the dialog. It is shared through one static
 * instance, as the cleanup dialog's cancel button uses it.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    public static final DismissClickListener2 instance = new DismissClickListener2();

    @Override
    public final void onClick(DialogInterface dlg, int position) {
        dlg.dismiss();
    }
}
