package app.access;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.holamx.ipad.stdviewer.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import analytics2.CompositeAnalyticsTracker;
import analytics3.ContentLoader;
import app.account3.ServiceLookup;
import app.article3.SwitchConsumer;
import app.catalog2.SubscriptionApi;
import app.device.AppSettings;
import app.navigation3.ScreenNavigator;
import app.rx.EventBus;
import externalauth.ExternalSystemRegistry;
import hotspot.HotspotManager;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import dagger.Lazy;
import stores.CatalogRepository;

/**
 * Gets one issue of a title into the user's library for a screen: it resolves the subscription
 * state of the issue's service, asks the user what the state calls for (trial credits, an inactive
 * subscription, a retry), sends get-issues and hands the response on, then reports the outcome to
 * the callback. The dialog listeners in this package carry out the steps the user picks.
 */
public class MyLibraryManager {
    public final Activity activity;
    public final CatalogRepository catalogRepository;
    public final HotspotManager mirovikController;
    public final AppSettings appConfiguration;
    public final MyLibraryCatalog myLibraryCatalog;
    public final ScreenNavigator navigator;
    public final AlertFactory alertFactory;
    public final CompositeAnalyticsTracker analytics;
    public final Lazy<ContentLoader> contentLoader;
    public final Lazy<ExternalSystemRegistry> externalSystems;
    public final CompositeDisposable disposables = new CompositeDisposable();

    /** The issue asked for; IssueOpener fills it in as request and reads it back as value. */
    public final LibraryEntry entry = new LibraryEntry();
    public final LibraryEntry request = entry;
    public final LibraryEntry value = entry;
    public final LibraryEntry current = entry;
    /** How the loading dialog behaves. */
    public final DialogOptions dialog = new DialogOptions();
    /** Release this manager once the request has ended. */
    public boolean autoClose;

    public InvokeCallbackListener callback;
    public ResponseListener responseListener;
    public IssuesListener issuesListener;
    public Callback issuesCallback;
    public Listener listener;
    public ConnectionListener connectionListener;

    public boolean busy;
    public boolean pending;
    public boolean dialogShown;
    public Throwable lastError;
    public ProgressDialog loadingDialog;
    public String origin;

    public NewspaperInfo newspaper;
    public boolean isTrial;
    public boolean isCached;
    public boolean isOffline;
    public boolean hasPurchase;
    public boolean isPrefetch;
    public boolean isAutoRefresh;

    public MyLibraryManager(Activity activity, CatalogRepository catalogRepository, HotspotManager mirovikController,
                            AppSettings appConfiguration, MyLibraryCatalog myLibraryCatalog, ScreenNavigator navigator,
                            AlertFactory alertFactory, CompositeAnalyticsTracker analytics,
                            Lazy<ContentLoader> contentLoader, Lazy<ExternalSystemRegistry> externalSystems) {
        this.activity = activity;
        this.catalogRepository = catalogRepository;
        this.mirovikController = mirovikController;
        this.appConfiguration = appConfiguration;
        this.myLibraryCatalog = myLibraryCatalog;
        this.navigator = navigator;
        this.alertFactory = alertFactory;
        this.analytics = analytics;
        this.contentLoader = contentLoader;
        this.externalSystems = externalSystems;
        // A change in the library of the issue asked for (a purchase, a service switch) ends the
        // request.
        disposables.add(EventBus.INSTANCE.listen(ServiceChange.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultHandler(this, 3), error -> { }));
    }

    /** Asks for the issue with this cid on the given service (the current one when null); show starts it. */
    public void open(String cid, Service service) {
        entry.cid = cid;
        entry.service = service;
    }

    public void show() {
        load();
    }

    public void execute() {
        load();
    }

    /** Resolves the subscription state first, then decides whether the issue may be opened. */
    public void load() {
        if (busy) {
            return;
        }
        busy = true;
        lastError = null;
        pending = true;
        disposables.add(Single.fromCallable(new IssueLoader(this, 0))
                .flatMap(new IssueMapper(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new SwitchConsumer(this, (Runnable) () -> finish(false)))
                .doOnSubscribe(disposable -> applyDialogOptions())
                // The dialog goes as the state arrives, before a next step (openIssue) shows its own.
                .doOnEvent((value, error) -> dismissProgress())
                .subscribe(value -> {
                    busy = false;
                    SubscriptionApi.ExternalAccount external = entry.externalAccount;
                    if (external != null && external.provider != null && !external.provider.isEmpty()) {
                        // The issue comes through an external account: its system signs in to it
                        // first (SwitchConsumer), and AuthCallback then loads again; without that
                        // system the access step goes on as it is.
                        disposables.add(externalSystems.get().findById(external.provider)
                                .subscribe(new SwitchConsumer(this, external), missing -> new ResultHandler(this, 0).accept(entry)));
                        return;
                    }
                    new ResultHandler(this, 0).accept(value);
                }, error -> {
                    busy = false;
                    lastError = (Throwable) error;
                    // Without a subscription state the access step offers a retry.
                    entry.subscriptionState = null;
                    new ResultHandler(this, 0).accept(entry);
                }));
    }

    /** Asks the server again, without a cached subscription state. */
    public void loadRemote() {
        entry.subscriptionState = null;
        load();
    }

    /** Runs the request again after the sign-in changed. */
    public void reload() {
        entry.subscriptionState = null;
        busy = false;
        load();
    }

    /** Retry picked in the error dialog. */
    public void proceed() {
        reload();
    }

    /** The user took a trial credit for the issue. */
    public void confirm() {
        openIssue();
    }

    /** Sends get-issues for the entry and hands the response on. */
    public void openIssue() {
        busy = true;
        disposables.add(Single.fromCallable(new IssueLoader(this, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new SwitchConsumer(this, (Runnable) () -> finish(false)))
                .doOnSubscribe(disposable -> applyDialogOptions())
                .doFinally(() -> {
                    busy = false;
                    dismissProgress();
                })
                .subscribe(new ResultHandler(this, 1), new ResultHandler(this, 2)));
    }

    public void onIssuesLoaded(GetIssuesResponse response, ResponseException error) {
        if (response == null) {
            showMessage(error != null && error.getMessage() != null ? error.getMessage()
                    : activity.getString(R.string.error_contacting_server));
            finish(false);
            return;
        }
        handleIssuesResponse(response, Boolean.TRUE);
    }

    /**
     * A result of "0" means the issue is in the library; anything else is passed to the screen to
     * offer the issue (purchase, trial) from the response.
     */
    public void handleIssuesResponse(GetIssuesResponse response, Boolean fromServer) {
        boolean delivered = "0".equals(response.attributes.get("result"));
        // A delivered issue opens through the callback (finish); the screens offer the others: a
        // signed-in reader the issue's purchase (the payment dialog reads get_issues_result).
        if (responseListener != null && !delivered) {
            if (entry.service != null && entry.service.isRegisteredUser()) {
                android.os.Bundle args = new android.os.Bundle();
                args.putParcelable("get_issues_result", response);
                navigator.openDialogController(ScreenNavigator.getRouter(activity), args);
            } else if (!isTrial) {
                responseListener.onIssuesLoaded(response);
            } else {
                responseListener.onTrialIssuesLoaded(response);
            }
        }
        if (issuesListener != null) {
            if (isTrial) {
                issuesListener.onTrialIssuesReceived(response);
            } else {
                issuesListener.onIssuesReceived(response);
            }
        }
        if (issuesCallback != null) {
            if (fromServer) {
                issuesCallback.onIssuesLoaded(response);
            } else {
                issuesCallback.onIssuesRefreshed(response);
            }
        }
        if (delivered && entry.autoOpen && responseListener == null && issuesListener == null && issuesCallback == null) {
            navigator.openIssues(activity, response);
        }
        finish(delivered);
    }

    public void showMessage(String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.btn_ok, null)
                .show();
    }

    public void applyDialogOptions() {
        if (loadingDialog != null) {
            loadingDialog.setCancelable(dialog.cancelable);
        }
    }

    public void dismissProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** Ends the request: reports the outcome once to whichever callback is set. */
    public void finish(boolean success) {
        pending = false;
        dialogShown = false;
        dismissProgress();
        InvokeCallbackListener cb = callback;
        callback = null;
        if (cb != null) {
            cb.onResult(success);
        }
        if (autoClose) {
            release();
        }
    }

    /** Drops the work in flight; nothing is reported. */
    public void cancel() {
        disposables.clear();
        busy = false;
        pending = false;
        dismissProgress();
    }

    public void release() {
        cancel();
        disposables.dispose();
        callback = null;
        listener = null;
    }

    /**
     * Fills services with the services of the newspaper and picks the entry's service: the one
     * asked for, else the newspaper's own, else the current one, else the first.
     */
    public static void collectServices(Newspaper newspaper, Service service, List<Service> services, LibraryEntry entry) {
        for (Object each : newspaper.getServices()) {
            services.add((Service) each);
        }
        Service picked = null;
        if (service != null && services.contains(service)) {
            picked = service;
        } else if (entry.newspaperService != null && services.contains(entry.newspaperService)) {
            picked = entry.newspaperService;
        } else {
            Service current = ServiceLookup.getService("ServiceLocator.getInstance()");
            if (current != null && services.contains(current)) {
                picked = current;
            } else if (!services.isEmpty()) {
                picked = services.get(0);
            }
        }
        entry.defaultService = picked;
        entry.service = picked;
    }

    public static void assignService(Newspaper newspaper, Service service, List<Service> services, LibraryEntry entry) {
        collectServices(newspaper, service, services, entry);
    }

    /** One issue of a title as asked for: where from, and what the user holds for it. */
    public static class LibraryEntry {
        public String cid;
        public IssueDateInfo issueDateInfo;
        public Service service;
        public Service newspaperService;
        public Service defaultService;
        public SubscriptionState subscriptionState;
        /** The title has a delivery subscription. */
        public boolean subscribed;
        /** The user wants the delivery subscription (the screen's toggle). */
        public boolean enabled;
        /** An active subscription covers the issue. */
        public boolean active;
        /** Open the issue once it is in the library. */
        public boolean autoOpen;
        public boolean allowPreview;
        public boolean isSubscriber;
        public boolean includeSupplements;
        public boolean skipMessageQueue;
        public SubscriptionApi.ExternalAccount externalAccount;
    }

    public static class DialogOptions {
        public boolean cancelable;
    }

    /** Told the outcome of a request: true when the issue is in the library. */
    public interface InvokeCallbackListener {
        void onResult(boolean success);
    }

    /** Told the get-issues response: to open the issues, or the trial issues. */
    public interface ResponseListener {
        void onIssuesLoaded(GetIssuesResponse response);

        void onTrialIssuesLoaded(GetIssuesResponse response);
    }

    public interface IssuesListener {
        void onIssuesReceived(GetIssuesResponse response);

        void onTrialIssuesReceived(GetIssuesResponse response);
    }

    /** Told the response of the first load and of later refreshes. */
    public interface Callback {
        void onIssuesLoaded(GetIssuesResponse response);

        void onIssuesRefreshed(GetIssuesResponse response);
    }

    /** A screen told about the service the issue moved to. */
    public interface Listener {
    }

    public interface ConnectionListener {
        void onRadioConnected(boolean connected);
    }

    /** Sent when something in the library of a title changed on a service. */
    public static class LibraryChangedEvent {
        public final Service service;
        public final String cid;

        public LibraryChangedEvent(Service service, String cid) {
            this.service = service;
            this.cid = cid;
        }
    }

    /** A title's issue moved into the library on a service; ends a request for it. */
    public static class ServiceChange extends LibraryChangedEvent {
        public ServiceChange(Service service, String cid) {
            super(service, cid);
        }
    }

    /** Sent when an issue of a title changed, as when it was paid for. */
    public static class IssueChanged extends ServiceChange {
        public final boolean purchased;

        public IssueChanged(Service service, String cid, boolean purchased) {
            super(service, cid);
            this.purchased = purchased;
        }
    }

    /** Sent when get-issues or a payment put an issue into the library. */
    public static class LibraryUpdateEvent extends ServiceChange {
        public final boolean updated;

        public LibraryUpdateEvent(Service service, String cid, boolean updated) {
            super(service, cid);
            this.updated = updated;
        }
    }

    /** The store purchase (sku, token) sent with the next get-issues request, when there is one. */
    public PurchaseReceipt purchase;
}
