/*
 * Shows an ErrorEvent as a two-button alert on a live activity. The positive button runs the
 * positive action's callback, and both the negative button and cancelling run the negative
 * action's callback. Both actions must be non-null, since their names and callbacks are read
 * directly.
 */
package app.access;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class ErrorDialogs {
    public static final void showErrorDialog(ErrorEvent event, Activity activity) {
        // A null or finishing activity shows nothing, and no callback runs.
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity).setTitle(event.title).setMessage(event.message).setPositiveButton(event.positiveAction.name, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    Runnable callback = event.positiveAction.callback;
                    if (callback != null) {
                        callback.run();
                    }
                }
            }).setNegativeButton(event.negativeAction.name, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    Runnable callback = event.negativeAction.callback;
                    if (callback != null) {
                        callback.run();
                    }
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialog) {
                    Runnable callback = event.negativeAction.callback;
                    if (callback != null) {
                        callback.run();
                    }
                }
            }).show();
        }
    }
}
