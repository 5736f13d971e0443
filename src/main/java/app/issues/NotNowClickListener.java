/*
 * Handles a tap on the dialog's not-now button. It closes the dialog with result 0. Unless
 * downloads are skipped, it then opens or buys the issue described by the dialog's NewspaperInfo,
 * passing false as the last argument.
 */
package app.issues;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.article3.ReaderActivity;
import app.issues3.MyLibraryNavigator;

public final class NotNowClickListener implements View.OnClickListener {
    public final PremiumConfirmationDialog dialog;

    public NotNowClickListener(PremiumConfirmationDialog premiumConfirmationDialog) {
        this.dialog = premiumConfirmationDialog;
    }

    @Override
    public final void onClick(View view) {
        ReaderActivity activityAsBase = this.dialog.getActivityAsBase();
        this.dialog.finish(0, null);
        // skipDownload comes from the SKIP_DOWNLOAD argument and defaults to true, so navigation
        // happens only when the caller set that argument to false.
        if (!this.dialog.skipDownload && this.dialog.hasIssueInfo() && this.dialog.newspaperInfo != null) {
            PremiumConfirmationDialog premiumConfirmationDialog = this.dialog;
            NewspaperInfo newspaperInfo = premiumConfirmationDialog.newspaperInfo;
            MyLibraryNavigator.openOrBuy(activityAsBase, newspaperInfo, premiumConfirmationDialog.getArgs().getBoolean("INCLUDE_SUPPLEMENTS"), false);
        }
    }
}
