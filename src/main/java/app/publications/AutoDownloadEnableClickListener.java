/*
 * Handles the positive button of the auto-download prompt, reaching the controller through the
 * observer: it closes the dialog, then stores true with the view model's setAutoDownload.
 */
package app.publications;

import android.content.DialogInterface;

public final class AutoDownloadEnableClickListener
implements DialogInterface.OnClickListener {
    public final AutoDownloadDialogObserver observer;

    public AutoDownloadEnableClickListener(AutoDownloadDialogObserver autoDownloadDialogObserver) {
        this.observer = autoDownloadDialogObserver;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        PublicationDetailsController.requireViewModel(this.observer.fragment).setAutoDownload(true);
    }
}
