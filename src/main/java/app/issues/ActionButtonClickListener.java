/*
 * Handles a tap on the premium confirmation dialog's action button. It closes the dialog with
 * result -1. When the dialog's NewspaperInfo holds both a cid and an issue date, it then opens or
 * buys that issue through MyLibraryNavigator, passing the INCLUDE_SUPPLEMENTS flag from the
 * dialog's arguments.
 */
package app.issues;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.article3.ReaderActivity;
import app.issues3.MyLibraryNavigator;

public final class ActionButtonClickListener implements View.OnClickListener {
    public final PremiumConfirmationDialog dialog;

    public ActionButtonClickListener(PremiumConfirmationDialog premiumConfirmationDialog) {
        this.dialog = premiumConfirmationDialog;
    }

    @Override
    public final void onClick(View view) {
        ReaderActivity activityAsBase = this.dialog.getActivityAsBase();
        this.dialog.finish(-1, null);
        if (this.dialog.hasIssueInfo() && this.dialog.newspaperInfo != null) {
            PremiumConfirmationDialog premiumConfirmationDialog = this.dialog;
            NewspaperInfo newspaperInfo = premiumConfirmationDialog.newspaperInfo;
            // The last argument is true here, while the not-now path passes false for the same
            // call.
            MyLibraryNavigator.openOrBuy(activityAsBase, newspaperInfo, premiumConfirmationDialog.getArgs().getBoolean("INCLUDE_SUPPLEMENTS"), true);
        }
    }
}
