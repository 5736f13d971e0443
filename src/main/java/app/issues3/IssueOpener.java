/*
 * Opens a newspaper issue for a reader screen by copying the opener's public fields into a shared
 * MyLibraryManager and starting its load. Callers set the issue key, date, service, flags and
 * optional purchase, then call open(). While a deep-link authorisation is pending, open() shows an
 * "opening" dialog and hands control to a MultiTask instead of loading. checkAndOpen() reports a
 * result to a listener, but first waits while the matching My Library item is still downloading,
 * and reset() clears that wait. dispose() tears down the loader, subscriptions and dialogs when
 * the screen goes away.
 */
package app.issues3;

import android.app.ProgressDialog;

import app.access.PurchaseReceipt;

import app.access.AlertFactory;
import app.access.MyLibraryManager;
import app.article3.ActionTask;
import app.article3.MultiTask;
import app.article3.ReaderActivity;
import app.article3.ResultConsumer;
import app.deeplink.DeepLinkRouter;
import app.dialogs.ProgressDialogListener;
import app.navigation3.ScreenNavigator;

import com.android.billingclient.api.Purchase;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.util.Date;

import stateevents.LibraryItemState;

/**
 * Handles the issue opening actions.
 */
public final class IssueOpener {

    /**
     * Option bag for an open request: the constructor sets only the newspaper, and every flag
     * starts false.
     */
    public static final class OpenOptions {

        public NewspaperInfo newspaper;
        public boolean allowDownload = false;
        public boolean allowStream = false;
        public boolean showProgress = false;
        public boolean allowOffline = false;
        public boolean hasPurchase = false;
        public boolean allowShare = false;
        public boolean allowCache = false;

        public OpenOptions(NewspaperInfo newspaper) {
            this.newspaper = newspaper;
        }
    }

    public final dagger.Lazy<MyLibraryCatalog> libraryProvider;
    public final ScreenNavigator router;
    public final ReaderActivity activity;
    public final MyLibraryManager baseLoader;
    public final dagger.Lazy<AlertFactory> dialogProvider;

    public String issueKey;
    public Date issueDate;
    public NewspaperInfo newspaper;
    public Service service;
    public boolean preferRemote;
    public boolean allowPreview;
    public boolean isSubscriber;
    public boolean isOffline;
    public boolean isCached;
    public boolean isPrefetch;
    public boolean isAutoRefresh;
    public boolean isTrial;
    public Purchase purchase;

    public MyLibraryManager.InvokeCallbackListener fallbackListener;

    /**
     * Set to baseLoader by open(), so dispose() cancels a loader only once open() has run.
     */
    public MyLibraryManager issueLoader;

    /**
     * Listener held during a download wait. It is set by checkAndOpen() and cleared by reset() and
     * dispose().
     */
    public MyLibraryManager.InvokeCallbackListener listener;
    /**
     * The current library-state subscription. checkAndOpen() disposes the previous one before
     * replacing it.
     */
    public lk.b_2 subscription;
    public ProgressDialog progressDialog;
    /**
     * Collects the subscription started on open()'s waiting path so that dispose() can stop it.
     */
    public lk.a_2 disposables = new lk.a_2();
    public MyLibraryManager.LibraryEntry pendingRequest;

    public IssueOpener(ReaderActivity activity, MyLibraryManager loader, ScreenNavigator router,
                       dagger.Lazy<AlertFactory> dialogProvider, dagger.Lazy<MyLibraryCatalog> libraryProvider) {
        this.activity = activity;
        this.baseLoader = loader;
        this.router = router;
        this.dialogProvider = dialogProvider;
        this.libraryProvider = libraryProvider;
    }

    /**
     * Can be called before open(): every part is null-checked, and dismissProgress() ignores a
     * missing or hidden dialog.
     */
    public void dispose() {
        if (subscription != null) {
            subscription.dispose();
        }

        listener = null;
        if (issueLoader != null) {
            issueLoader.cancel();
        }

        if (disposables != null) {
            disposables.dispose();
        }

        dismissProgress();
    }

    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                // Exceptions from dismiss() are swallowed so that teardown always continues.
                progressDialog.dismiss();
            } catch (Throwable ignored) {
            }
        }
    }

    public void open() {

        // Static flag, read once per call.
        boolean isAwaitDownloadRequired = DeepLinkRouter.authPending;

        if (isAwaitDownloadRequired) {
            progressDialog = dialogProvider.get().createProgressDialog(activity,
                    "", activity.getText(R.string.dlg_opening), true, true, null);

            progressDialog.show();
            // open() returns right after this without touching the loader, so none of the request
            // fields are applied on this path.
            disposables.b(new rk.f_2(ActionTask.awaitDownloadFlag)
                    .t(fl.a_2.b)
                    .m(kk.a_2.a())
                    .q(new MultiTask(this)));
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // The loader is shared, not copied: each open() overwrites the request values left by the
        // previous one.
        MyLibraryManager loader = baseLoader;
        issueLoader = loader;
        MyLibraryManager.LibraryEntry request = loader.request;
        request.cid = issueKey;
        request.issueDateInfo = new IssueDateInfo(issueDate);
        request.service = service;
        request.allowPreview = allowPreview;
        // includeSupplements comes from issueInfo and skipMessageQueue from openOptions, both
        // declared at the end of the class.
        request.includeSupplements = issueInfo;
        request.skipMessageQueue = openOptions;
        loader.origin = origin;
        loader.isTrial = isTrial;
        loader.isCached = isCached;
        loader.newspaper = newspaper;
        request.isSubscriber = isSubscriber;
        loader.isOffline = isOffline;
        // Forced to false whatever purchase holds.
        loader.hasPurchase = false;
        loader.isPrefetch = isPrefetch;
        loader.isAutoRefresh = isAutoRefresh;
        // Without a purchase, the receipt stays as the shared loader last had it.
        if (purchase != null) {
            loader.purchase = new PurchaseReceipt(purchase.b(), purchase.a());
        }

        // Routes loaded issue lists to the navigator: regular lists to openIssues, trial lists to
        // openTrialIssues with false.
        issueLoader.responseListener = new MyLibraryManager.ResponseListener() {
            @Override
            public void onIssuesLoaded(GetIssuesResponse response) {
                router.openIssues(activity, response);
            }

            @Override
            public void onTrialIssuesLoaded(GetIssuesResponse response) {
                router.openTrialIssues(ScreenNavigator.getRouter(activity), response, false);
            }
        };
        issueLoader.callback = new PurchaseCallback(this);

        // For example, preferRemote true with purchase null calls loadRemote(), while preferRemote
        // true with a purchase calls load().
        if (preferRemote && purchase == null) {
            issueLoader.loadRemote();
        } else {
            issueLoader.load();
        }
    }

    /**
     * The download wait applies only when check and result are both true. In every other case the
     * listener, if present, gets result straight away.
     */
    public final void checkAndOpen(ReaderActivity activity,
                                   MyLibraryManager.InvokeCallbackListener listener,
                                   boolean result, boolean check, MyLibraryManager.LibraryEntry requestInfo) {

        // wait until the library item finishes downloading
        if (check && result) {
            // The item is looked up by cid and date. A request without issueDateInfo searches with
            // a null date.
            MyLibraryItem mylibItem = libraryProvider.get().findByPrefixAndDate(requestInfo.cid,
                    requestInfo.issueDateInfo != null ? requestInfo.issueDateInfo.date : null);

            // A missing or fully downloaded item falls through to the immediate report below.
            if (mylibItem != null && !mylibItem.isFullyDownloaded()) {
                // The processing dialog appears only when the item isn't already downloading, and
                // any earlier dialog is closed first.
                if (!mylibItem.isDownloading()) {
                    dismissProgress();
                    progressDialog = dialogProvider.get().showProgressDialog(activity, activity.getText(R.string.dlg_processing), new ProgressDialogListener(this));
                    progressDialog.show();

                }
                // The subscription replaces any earlier one, which is disposed first.
                if (subscription != null) {
                    subscription.dispose();
                }
                // ResultConsumer gets this opener. ConsumerHandler also gets the listener,
                // activity and result, so it can finish the report later.
                subscription = LibraryItemState.createObservable()
                        .i(kk.a_2.a())
                        .m(new ResultConsumer(this), new ConsumerHandler(this, listener, activity, result));
                // The listener is kept, but not called, so that reset() and dispose() can drop it.
                this.listener = listener;
                pendingRequest = requestInfo;
                return;
            }
        }

        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Forgets the pending open once it has been reported: the listener and the request are
     * cleared and the processing dialog is closed.
     */
    public final void reset() {
        listener = null;
        pendingRequest = null;
        dismissProgress();
    }

    /** Set by the payment screens for the issue opened after a purchase (from the issues response). */
    public boolean issueInfo;
    public boolean openOptions;
    /**
     * Copied into loader.origin by open().
     */
    public String origin;
    public String issueSource;
    public String trackingInfo;
    public boolean openAfterPurchase;
    public boolean skipConfirmation;
    public boolean fromPayment;
}
