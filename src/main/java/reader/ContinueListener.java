package reader;

import android.content.DialogInterface;

/**
 * Keeps reading: closes the dialog and does nothing else.
 */
public final class ContinueListener implements DialogInterface.OnClickListener {
    public static final ContinueListener INSTANCE = new ContinueListener();

    private ContinueListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
