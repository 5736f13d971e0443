/*
 * Offers a retry path for a lost connection. proceed() runs the retry callback when the network is
 * up; otherwise it shows a dialog whose Retry button calls proceed() again, so the dialog can
 * repeat until connectivity returns or the user cancels. The listeners of one showing share one
 * Holder flag, and a button acts only while that flag is false.
 */
package app.access;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.di.AppContainer;
import app.dialogs.DialogCancelListener;
import com.holamx.ipad.stdviewer.R;

public class ConnectionErrorDialog extends DialogController {
    public ConnectionErrorDialog(Context context) {
        super(context);
    }

    public void proceed() {
        if (NetworkUtils.isConnectedNow()) {
            if (this.retryCallback != null) {
                this.retryCallback.onRetry();
            }
        } else {
            showConnectionError();
        }
    }

    public void showConnectionError() {
        // In SDK mode the method returns at once, so no dialog is shown and neither the dismiss
        // callback nor any retry runs.
        if (AppContainer.getInstance().getSettings().appMode.sdkModeOptions) {
            return;
        }
        // Starts false and is passed to every listener of this showing, so a button press sets it
        // for all of them.
        Holder holder = new Holder(Boolean.FALSE);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.context);
        String message = this.message == null ? this.context.getString(R.string.error_connection) : this.message;
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogCancelListener(this, holder));
        builder.setPositiveButton(this.context.getString(R.string.btn_retry), new DialogClickListener2(this, holder, 0));
        builder.setNegativeButton(this.context.getString(R.string.btn_cancel), new DialogClickListener2(this, holder, 1));
        builder.show();
        // Runs right after show() returns, which is before the user has answered the dialog.
        if (this.dismissCallback != null) {
            this.dismissCallback.onDismiss();
        }
    }
}
