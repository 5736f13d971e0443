package dialogs;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * A dialog's negative button: closes the dialog and runs the callback.
 */
public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final Function0<?> callback;

    public NegativeClickListener(Function0<?> callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.invoke();
    }
}
