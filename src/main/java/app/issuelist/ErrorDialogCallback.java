/*
 * Handles the result of a subscription request. On error it shows a network-error dialog. Retry
 * calls OpenItemAction.downloadIssue again with the same owner, context, service, retryable flag
 * and onCancel, and Cancel runs onCancel. On success it runs onCancel directly, so onCancel fires
 * both on success and on a cancelled error.
 */
package app.issuelist;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.subscription.SubscriptionRepository;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.functions.Function0;

public final class ErrorDialogCallback implements SubscriptionRepository.ResultCallback {
    public final Function0 onCancel;
    public final boolean retryable;
    public final OpenItemAction owner;
    public final Context context;
    public final Service service;

    @Override
    public void onError(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context)
                .setTitle(R.string.error_network_error);
        // The error text is shown unchanged as the dialog message.
        builder.setMessage(error);
        AlertDialog.Builder dialogBuilder = builder
                .setPositiveButton(R.string.btn_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the download is retried.
                        dialog.dismiss();
                        OpenItemAction owner = ErrorDialogCallback.this.owner;
                        Context context = ErrorDialogCallback.this.context;
                        Service service = ErrorDialogCallback.this.service;
                        OpenItemAction.downloadIssue(owner, context, service, retryable, onCancel);

                    }
                }).setNegativeButton(R.string.btn_cancel, (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                onCancel.invoke();
            }
        }));
        dialogBuilder.show();
    }

    @Override
    public void onSuccess() {
        // No dialog is shown on success, and only the completion hook runs.
        onCancel.invoke();
    }

    public ErrorDialogCallback(OpenItemAction owner, Function0 onCancel, Context context, Service service, boolean retryable) {
        this.owner = owner;
        this.onCancel = onCancel;
        this.context = context;
        this.service = service;
        this.retryable = retryable;
    }
}
