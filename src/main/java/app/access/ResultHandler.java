/*
 * Rx callbacks used while opening a library issue, chosen by type and sharing one MyLibraryManager
 * and its entry. Type 0 uses the subscription state stored on the entry to decide whether to open
 * the issue, confirm a trial, report an inactive subscription or offer a retry. Types 1 and 2 pass
 * a get-issues response or its error to onIssuesLoaded. Type 3 applies a service change, and any
 * other type clears the external account and opens the issue.
 */
package app.access;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import app.sponsor.Mirovik;
import app.task.ServiceLocator;
import io.reactivex.functions.Consumer;
import app.reading.article.ArticleImageTextListener;

public final class ResultHandler implements Consumer {
    public final int type;
    public final MyLibraryManager manager;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                MyLibraryManager libraryManager = this.manager;
                // Case 0 ignores obj and reads the state already stored on the entry, so it must
                // run after that state is set.
                SubscriptionState subscriptionState = libraryManager.entry.subscriptionState;
                Mirovik mirovik = libraryManager.mirovikController.mirovikInfo;
                MyLibraryManager.LibraryEntry libraryEntry = libraryManager.entry;
                boolean free;
                Service service;
                Newspaper newspaper;
                // A newspaper counts as free only when the entry, its service and the catalog
                // newspaper all exist and isFree is set; any missing piece means it is not free.
                if (libraryEntry != null && (service = libraryEntry.service) != null
                        && (newspaper = libraryManager.catalogRepository.getServiceNewspaper(service, libraryEntry.cid)) != null
                        && newspaper.isFree) {
                    free = true;
                } else {
                    free = false;
                }
                // The holder starts as false and is shared by every dialog listener created below.
                Holder holder = new Holder<>(Boolean.FALSE);
                // A missing subscription state or service is treated as a failed server contact,
                // which offers retry or cancel.
                if (subscriptionState != null && libraryManager.entry.service != null) {
                    // Free newspapers open without any subscription check.
                    if (free) {
                        libraryManager.openIssue();
                    } else if (subscriptionState.accessCount > 0 && subscriptionState.hasAccess && !subscriptionState.canSubscribe()
                            && !mirovik.isSponsored() && libraryManager.appConfiguration.subscriptions.showTrialDialog) {
                        String message = libraryManager.activity.getString(R.string.subscription_plan) + "\t\t"
                                + libraryManager.activity.getString(R.string.trial_subscription) + "\n\n"
                                + libraryManager.activity.getString(R.string.remaining_credits) + "\t\t"
                                + libraryManager.activity.getString(R.string.remaining_credits_format, Integer.valueOf(subscriptionState.accessCount));
                        // Once the activity is finishing, no dialog is shown and the issue is not
                        // opened.
                        if (!libraryManager.activity.isFinishing()) {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(libraryManager.activity);
                            String string = libraryManager.activity.getString(R.string.account_status);
                            builder.setTitle(string);
                            builder.setMessage(message);
                            builder.setCancelable(true);
                            builder.setPositiveButton(libraryManager.activity.getString(R.string.btn_confirm), new DialogConfirmListener(libraryManager, holder));
                            builder.setNegativeButton(libraryManager.activity.getString(R.string.btn_cancel), new DialogCancelListener(libraryManager, holder));
                            builder.show();
                        }
                    } else if (!subscriptionState.isSignedIn() && !subscriptionState.hasAccess && !libraryManager.entry.service.isDeviceAccount()) {
                        if (!libraryManager.activity.isFinishing()) {
                            // A non-empty lastName is shown as the message; otherwise the
                            // inactive-subscription link is opened, or a plain dialog is shown
                            // when that link is empty.
                            if (!TextUtils.isEmpty(subscriptionState.lastName)) {
                                libraryManager.showMessage(subscriptionState.lastName);
                            } else {
                                String url = libraryManager.appConfiguration.links.inactiveSubscriptionUrl;
                                if (!url.isEmpty()) {
                                    ServiceLocator.getInstance().getRouter().openUrl(libraryManager.activity, url);
                                } else {
                                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(libraryManager.activity);
                                    String string = libraryManager.activity.getString(R.string.account_status);
                                    builder.setTitle(string);
                                    String inactiveMessage = libraryManager.activity.getString(R.string.dlg_inactive_subscription);
                                    builder.setMessage(inactiveMessage);
                                    builder.setPositiveButton(libraryManager.activity.getString(R.string.btn_ok), new GuardedClickListener(libraryManager, holder, 2));
                                    builder.show();
                                }
                            }
                        }
                    } else {
                        // Signed-in users, users with access and device accounts all fall through
                        // to opening the issue.
                        libraryManager.openIssue();
                    }
                } else if (!libraryManager.activity.isFinishing()) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(libraryManager.activity);
                    builder.setTitle(R.string.error_dialog_title);
                    builder.setMessage(R.string.error_contacting_server);
                    // The GuardedClickListener codes used are 0 for retry, 1 for cancel and 2 for
                    // the inactive-subscription OK button.
                    builder.setPositiveButton(R.string.btn_retry, new GuardedClickListener(libraryManager, holder, 0));
                    builder.setNegativeButton(R.string.btn_cancel, new GuardedClickListener(libraryManager, holder, 1));
                    builder.show();
                }
                return;
            }
            case 1: {
                MyLibraryManager libraryManager = this.manager;
                GetIssuesResponse getIssuesResponse = (GetIssuesResponse) obj;
                // A response that arrives after the activity has started finishing is dropped.
                if (!libraryManager.activity.isFinishing()) {
                    libraryManager.onIssuesLoaded(getIssuesResponse, (ResponseException) null);
                }
                return;
            }
            case 2: {
                MyLibraryManager libraryManager = this.manager;
                Throwable th = (Throwable) obj;
                // Only a ResponseException is passed on; any other throwable reaches
                // onIssuesLoaded as two nulls.
                if (th instanceof ResponseException) {
                    libraryManager.onIssuesLoaded((GetIssuesResponse) null, (ResponseException) th);
                } else {
                    libraryManager.onIssuesLoaded((GetIssuesResponse) null, (ResponseException) null);
                }
                return;
            }
            case 3: {
                MyLibraryManager libraryManager = this.manager;
                MyLibraryManager.ServiceChange change = (MyLibraryManager.ServiceChange) obj;
                // The listener and the entry are checked and updated under the manager's monitor,
                // so both are seen together.
                synchronized (libraryManager) {
                    // The details view gets the new service only when it differs from the entry's,
                    // and the listener must be an ArticleImageTextListener for the cast below.
                    if (libraryManager.listener != null && !change.service.equals(libraryManager.entry.service)) {
                        MyLibraryManager.Listener listener = libraryManager.listener;
                        Service changedService = change.service;
                        ((ArticleImageTextListener) listener).detailsView.service = changedService;
                    }
                    // A change for the same cid finishes the manager with success.
                    if (libraryManager.entry.cid.equals(change.cid)) {
                        libraryManager.finish(true);
                    }
                }
                return;
            }
            default: {
                MyLibraryManager libraryManager = this.manager;
                // The external account is cleared first, so openIssue sees none.
                libraryManager.entry.externalAccount = null;
                libraryManager.openIssue();
                return;
            }
        }
    }

    public ResultHandler(MyLibraryManager manager, int type) {
        this.type = type;
        this.manager = manager;
    }
}
