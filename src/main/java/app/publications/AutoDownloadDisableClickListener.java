/*
 * Handles the negative button of the auto-download prompt, reaching the controller through the
 * observer: it closes the dialog, then stores false with the view model's setAutoDownload.
 */
package app.publications;

import android.content.DialogInterface;

public final class AutoDownloadDisableClickListener
implements DialogInterface.OnClickListener {
    public final AutoDownloadDialogObserver observer;

    public AutoDownloadDisableClickListener(AutoDownloadDialogObserver autoDownloadDialogObserver) {
        this.observer = autoDownloadDialogObserver;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        PublicationDetailsController.requireViewModel(this.observer.fragment).setAutoDownload(false);
    }
}
