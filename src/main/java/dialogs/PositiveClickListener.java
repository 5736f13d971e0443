package dialogs;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * A dialog's positive button: runs the given action when pressed.
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final Function0<?> action;

    public PositiveClickListener(Function0<?> action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.invoke();
    }
}
