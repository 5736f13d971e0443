/*
 * Dialog button listener that only dismisses the dialog. DISMISS_LISTENER is one shared instance
 * that holds no state.
 */
package app.account3;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

	public DismissClickListener() {
	}

	public static final DismissClickListener DISMISS_LISTENER = new DismissClickListener();
}
