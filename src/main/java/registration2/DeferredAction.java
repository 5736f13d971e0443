/*
 * Runnable that ends one of two deferred flows, chosen by the constructor: account creation for a
 * RegistrationController, or opening an issue for an IssueOpener. For registration, success hides
 * progress, finishes with result -1 and shows an account-created alert, whose cancel and OK are
 * handled by DismissCancelListener and OkAction; failure only finishes the controller. For an
 * issue, on a mobile-only connection it first updates the matching library item, then calls
 * checkAndOpen.
 */
package registration2;

import androidx.appcompat.app.AlertDialog;

import com.holamx.ipad.stdviewer.R;

import app.access.NetworkUtils;
import app.di.AppContainer;
import app.issues3.IssueOpener;
import app.article3.OkAction;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

public final class DeferredAction implements Runnable {
    public final Object target;
    public final boolean success;
    public final int mode;

    public DeferredAction(RegistrationController target, boolean success) {
        mode = 0;
        this.target = target;
        this.success = success;
    }

    public DeferredAction(IssueOpener target, boolean success) {
        mode = 1;
        this.target = target;
        this.success = success;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                RegistrationController controller = (RegistrationController) target;
                boolean success = this.success;
                controller.hideProgressDialog();
                if (success) {
                    // -1 equals Activity.RESULT_OK, so finishRegistration attaches the active
                    // service, and false skips the e-mail consent screen.
                    controller.finishRegistration(-1, false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(controller.getActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert);
                    String message = AppContainer.getInstance().appContext.getString(R.string.account_created);
                    builder.setMessage(message);
                    builder.setCancelable(true);
                    // Mode 1 of DismissCancelListener dismisses this alert and navigates to the
                    // landing screen when it is cancelled.
                    builder.setOnCancelListener(new DismissCancelListener(controller, 1));
                    builder.setPositiveButton(controller.getActivity().getString(R.string.btn_ok), new OkAction(controller));
                    builder.show();
                } else {
                    controller.finish();
                }
                break;
            }
            default: {
                IssueOpener opener = (IssueOpener) target;
                boolean success = this.success;
                boolean trial = opener.isTrial;
                // The library item is touched only on a mobile-only connection; otherwise the
                // trial flag passes through unchanged.
                if (NetworkUtils.isMobileOnly()) {
                    MyLibraryItem item = opener.libraryProvider.get().findByPrefixAndDate(opener.issueKey, opener.issueDate);
                    if (item != null) {
                        // A keep-offline item is marked downloaded with its download state cleared
                        // and keeps the trial flag; any other item is marked downloaded and opens
                        // with trial forced to false.
                        if (item.isKeepOffline) {
                            item.markDownloaded();
                            item.clearDownloadState();
                        } else {
                            item.markDownloaded();
                            trial = false;
                        }
                    }
                }
                opener.checkAndOpen(opener.activity, opener.fallbackListener, success, trial, opener.issueLoader.current);
                break;
            }
        }
    }
}
