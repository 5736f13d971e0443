/*
 * Adapts one object to many callback interfaces. Each constructor stores its argument in target
 * together with a kind code. Each callback either switches on kind or simply casts target, then
 * runs the matching work. apply groups cursor rows into a map, or sends a gzipped JSON POST and
 * turns the reply into an HttpResponse. compute runs store, loader or scheduling work. then
 * handles a crash-report enqueue result or releases a latch. emitResult ends a Maybe with a
 * subscription status. The other methods pass UI or SDK events on to target. A method works only
 * on an instance built with the matching constructor, because each cast assumes that constructor's
 * type.
 */
package app.task;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.preference.Preference;
import app.transport.Logging;

import com.appboy.Appboy;
import com.appboy.IAppboyEndpointProvider;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.appboy.ui.inappmessage.listeners.IWebViewClientStateListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.encoders.EncodingException;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.payment.view.BillingInfoView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.ProfileView;
import com.evsanor.pressreader.android.view.ParallaxOverScrollView;
import com.twitter.sdk.android.tweetcomposer.ComposerView;
import com.twitter.sdk.android.tweetcomposer.internal.util.ObservableScrollView;

import app.access.SubscriptionState;
import app.account.AuthController;
import app.account.ui.BillingInfoFragment;
import app.account2.DialogClickListener;
import app.article3.DialogButtonListener;
import app.callback.ProviderResult;
import app.callback.ResultCallbacks;
import app.catalog2.SubscriptionApi;
import app.crash.CrashLogger;
import app.crash.NativeComponent;
import app.crash.NativeComponentProxy;
import app.crash.common.CrashExecutors;
import app.crash.common.QueuedReport;
import app.crash.common.ReportSender;
import app.di.AppContainer;
import app.encoders.json.JsonDataEncoder;
import app.encoding.Encoding;
import app.listener.EventListener;
import app.overscroll.OverScrollDecor;
import app.overscroll.OverScrollStateListener;
import app.runtime.TransportContext;
import io.reactivex.MaybeEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.maybe.MaybeCreate;
import app.scheduling.LoaderCell;
import app.scheduling.WorkInitializer;
import app.articledetail.SettingsFragment;
import app.store.SQLiteEventStore;
import app.store.StoreCallback;
import app.store.StoreOperation;
import app.store.StoreTask;
import app.sync.SynchronizationGuard;
import app.transport.CctTransportBackend;
import app.transport.model.LogResponse;
import app.transport.model.LogResponseParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * One class for several callback interfaces.
 * The constructor picks the operation through {@link #kind};
 * {@link #target} holds the object that operation works on.
 */
public final class ActionDispatcher implements IAppboyEndpointProvider, IWebViewClientStateListener, SynchronizationGuard.CriticalSection, SQLiteEventStore.Producer, SQLiteEventStore.Function, ResultCallbacks.ResultCallback, Continuation, BillingInfoView.Listener, AuthController.Observer, PopupMenu.OnMenuItemClickListener, Preference.OnPreferenceClickListener, OverScrollStateListener, ObservableScrollView.a_2, EventListener {

    /**
     * Object the selected operation works on.
     */
    public final Object target;
    /**
     * Selects the operation; set by the constructor.
     */
    public final int kind;

    /**
     * Kind 0 with a String target. getApiEndpoint passes this string, together with the requested
     * Uri, to Appboy.a.
     */
    public ActionDispatcher(String task) {
        this.kind = 0;
        this.target = task;
    }

    /**
     * Kind 12. then counts this latch down once the task finishes, whatever its outcome.
     */
    public ActionDispatcher(CountDownLatch task) {
        this.kind = 12;
        this.target = task;
    }

    /**
     * Kind 16. onMenuItemClick sends the photo and gallery menu choices to this view's media
     * picker.
     */
    public ActionDispatcher(ProfileView task) {
        this.kind = 16;
        this.target = task;
    }

    public ActionDispatcher(ComposerView task) {
        this.kind = 19;
        this.target = task;
    }

    public ActionDispatcher(com.twitter.sdk.android.tweetui.a_2 task) {
        this.kind = 20;
        this.target = task;
    }

    public ActionDispatcher(SQLiteDatabase task) {
        this.kind = 8;
        this.target = task;
    }

    /**
     * Kind 15. emitResult reads the subscription status for this service.
     */
    public ActionDispatcher(Service task) {
        this.kind = 15;
        this.target = task;
    }

    /**
     * Kind 1. a() passes this manager to the static AppboyInAppMessageManager.b.
     */
    public ActionDispatcher(AppboyInAppMessageManager task) {
        this.kind = 1;
        this.target = task;
    }

    /**
     * Kind 17. onPreferenceClick uses this activity as the context of the theme dialog.
     */
    public ActionDispatcher(Activity task) {
        this.kind = 17;
        this.target = task;
    }

    /**
     * Kind 18. onScrolled reads this view's overScrollListener when the over-scroll state changes.
     */
    public ActionDispatcher(ParallaxOverScrollView task) {
        this.kind = 18;
        this.target = task;
    }

    /**
     * Kind 11. then checks that this sender is non-null, then handles the outcome of enqueuing a
     * crash report.
     */
    public ActionDispatcher(ReportSender task) {
        this.kind = 11;
        this.target = task;
    }

    public ActionDispatcher(AuthController task) {
        this.kind = 14;
        this.target = task;
    }

    /**
     * Kind 2. apply uses this backend's readTimeout and dataEncoder to send one HTTP request.
     */
    public ActionDispatcher(CctTransportBackend task) {
        this.kind = 2;
        this.target = task;
    }

    /**
     * Kind 13. onSubmit calls submit on this fragment.
     */
    public ActionDispatcher(BillingInfoFragment task) {
        this.kind = 13;
        this.target = task;
    }

    /**
     * Kind 10. onResult stores the native component it receives into this proxy's componentRef.
     */
    public ActionDispatcher(NativeComponentProxy task) {
        this.kind = 10;
        this.target = task;
    }

    /**
     * Kind 9. apply fills this map in place and returns null, so the caller reads the grouped rows
     * from the map afterwards.
     */
    public ActionDispatcher(Map task) {
        this.kind = 9;
        this.target = task;
    }

    /**
     * Kinds 0 and 9, and any kind other than 2, run the row-grouping branch; only kind 2 sends a
     * request. Any throwable from either branch, checked IOExceptions included, leaves through the
     * outer catch unchanged.
     */
    @Override
    public Object apply(Object s) {
        try {
            switch (kind) {
                default:
                case 0:
                case 9:
                    // Groups rows by the long in column 0 into a HashSet of EventMetadata built
                    // from columns 1 and 2. For example, rows (5,a,x), (5,b,y) and (7,a,x) give
                    // key 5 two entries and key 7 one entry.
                    Map<Long, Set<SQLiteEventStore.EventMetadata>> hashMap = (Map<Long, Set<SQLiteEventStore.EventMetadata>>) target;
                    Cursor cursor = (Cursor) s;
                    Encoding encoding = SQLiteEventStore.DEFAULT_ENCODING;
                    // Reads from the cursor's current position to its end. An empty cursor leaves
                    // the map unchanged.
                    while (cursor.moveToNext()) {
                        long orderNumber = cursor.getLong(0);
                        Set<SQLiteEventStore.EventMetadata> edition = hashMap.get(orderNumber);
                        // The first row for a key creates and stores that key's set, and later
                        // rows with the same key add to that same set.
                        if (edition == null) {
                            edition = new HashSet<>();
                            hashMap.put(orderNumber, edition);
                        }
                        edition.add(new SQLiteEventStore.EventMetadata(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                case 2:
                    CctTransportBackend self = (CctTransportBackend) target;
                    CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) s;
                    // Fails with a NullPointerException before any network work if target is null.
                    Objects.requireNonNull(self);

                    Logging.d("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection c = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30 s, while the read timeout comes from the
                    // backend's readTimeout field.
                    c.setConnectTimeout(30000);
                    c.setReadTimeout(self.readTimeout);

                    c.setDoOutput(true);
                    // Redirects are not followed here, so a 301, 302 or 307 reaches the caller
                    // with its Location URL instead.
                    c.setInstanceFollowRedirects(false);
                    c.setRequestMethod("POST");
                    c.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.2"));
                    // The body is always gzipped. Accept-Encoding only asks the server for gzip,
                    // and the reply is decoded below only when its Content-Encoding says gzip.
                    c.setRequestProperty("Content-Encoding", "gzip");
                    c.setRequestProperty("Content-Type", "application/json");
                    c.setRequestProperty("Accept-Encoding", "gzip");
                    // The API key header is added only when the request carries a non-null key.
                    String httpMethodOverrideValue = request.apiKey;
                    if (httpMethodOverrideValue != null) {
                        c.setRequestProperty("X-Goog-Api-Key", httpMethodOverrideValue);
                    }

                    // The body is JSON-encoded through the gzip stream. The try-with-resources
                    // closes the streams before the status is read below.
                    try (OutputStream outputStream = c.getOutputStream();
                         GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        ((JsonDataEncoder) self.dataEncoder).encode(request.requestBody,
                                new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        // ConnectException and UnknownHostException are subclasses of IOException,
                        // so they must be caught first; this maps connection failures to a local
                        // 500, while encoding and other write failures get 400. Neither case
                        // throws.
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctTransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e2) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
                        return new CctTransportBackend.HttpResponse(400, null, 0L);
                    }

                    // Failures while reading the status are not caught here; they reach the outer
                    // catch and are rethrown.
                    final int responseCode = c.getResponseCode();
                    Logging.i("CctTransportBackend", "Status Code: " + responseCode);
                    Logging.i("CctTransportBackend", "Content-Type: " + c.getHeaderField("Content-Type"));
                    Logging.i("CctTransportBackend", "Content-Encoding: " + c.getHeaderField("Content-Encoding"));
                    // Returns the redirect code with the URL from the Location header and a wait
                    // of 0. If the header is missing, new URL(null) throws MalformedURLException,
                    // which is rethrown.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = c.getHeaderField("Location");
                        return new CctTransportBackend.HttpResponse(responseCode, new URL(location), 0L);
                    }
                    // Any other non-200 code, such as 404 or 503, is returned with no URL and a
                    // wait of 0, and its body is not read.
                    if (responseCode != 200) {
                        return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
                    }
                    // Unzips the reply only when Content-Encoding equals "gzip" exactly. The
                    // parsed LogResponse's nextRequestWaitMillis becomes the response's wait.
                    try (InputStream inputStream = c.getInputStream();
                         InputStream inputStream2 =
                                 "gzip".equals(c.getHeaderField("Content-Encoding"))
                                         ? new GZIPInputStream(inputStream) : inputStream) {
                        CctTransportBackend.HttpResponse result =
                                new CctTransportBackend.HttpResponse(responseCode,
                                        null,
                                        ((LogResponse) LogResponseParser.parse(
                                                new BufferedReader(new InputStreamReader(inputStream2))))
                                                .nextRequestWaitMillis);
                        return result;
                    }
            }
        } catch (Throwable thrown) {
            // rethrow lets checked exceptions leave apply, which declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * Fetches the status synchronously. A non-null status is delivered through onSuccess; a null
     * status ends the Maybe with onComplete.
     */
    public void emitResult(MaybeEmitter emitter) {
        SubscriptionState state = SubscriptionApi.fetchSubscriptionStatus((Service) target);
        rxsingles.MaybeEmitterView subscriber = rxsingles.MaybeEmitterView.of(emitter);
        if (state != null) {
            Object current = subscriber.get();
            // Swapping DISPOSED in with getAndSet means only the first caller to swap delivers a
            // terminal signal; any later attempt sees DISPOSED and delivers nothing.
            DisposableHelper disposed = DisposableHelper.DISPOSED;
            if (current != disposed) {
                Disposable previous = (Disposable) subscriber.getAndSet(disposed);
                if (previous != disposed) {
                    try {
                        subscriber.downstream.onSuccess(state);
                    } finally {
                        // The resource held before the swap is released after the signal, even if
                        // downstream throws.
                        if (previous != null) {
                            previous.dispose();
                        }
                    }
                }
            }
        }

        // After a success the slot already holds DISPOSED, so onComplete is skipped; the Maybe
        // ends with either success or completion, never both.
        Object current = subscriber.get();
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (current != disposed) {
            Disposable previous = (Disposable) subscriber.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    subscriber.downstream.onComplete();
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
            }
        }
    }

    /**
     * Kind 4 runs the loader and returns null, while kinds 5 and 3 return the result of the
     * target's own call. Kind 6, and any kind not listed, treats target as a WorkInitializer.
     */
    @Override
    public Object compute() {
        LoaderCell cell;
        switch (this.kind) {
            case 4:
                cell = (LoaderCell) target;
                cell.loader.load();
                return null;
            case 5:
                return ((StoreOperation) target).perform();
            case 3:
                return ((StoreTask) target).execute();
            default:
            case 6:
                WorkInitializer initializer = (WorkInitializer) target;
                // Schedules each context returned by loadActiveContexts with the value 1. An empty
                // list schedules nothing.
                for (TransportContext zine : initializer.store.loadActiveContexts()) {
                    initializer.scheduler.schedule(zine, 1);
                }
                return null;
        }
    }

    /**
     * Kind 11 returns a Boolean telling whether the task succeeded. Kind 12, and any kind not
     * listed, releases the latch and returns null.
     */
    @Override
    public Object then(Task task) {
        switch (kind) {
            case 11:
                Objects.requireNonNull((ReportSender) target);
                boolean success;
                if (task.isSuccessful()) {
                    // The report was enqueued, so its file is deleted.
                    final QueuedReport reportQueueEntry = (QueuedReport) task.getResult();
                    CrashLogger.INSTANCE.debug("Crashlytics report successfully enqueued to DataTransport: " +
                            reportQueueEntry.getReportId());
                    final File tombstoneFile = reportQueueEntry.getReportFile();
                    // A failed delete only logs a warning, and the result is still true.
                    if (tombstoneFile.delete()) {
                        CrashLogger.INSTANCE.debug("Deleted report file: " + tombstoneFile.getPath());
                    } else {
                        CrashLogger.INSTANCE.warn("Crashlytics could not delete report file: " + tombstoneFile.getPath());
                    }
                    success = true;
                } else {
                    // On failure the task's exception is logged, false is returned, and the report
                    // file is kept.
                    Log.w("FirebaseCrashlytics",
                            "Crashlytics report could not be enqueued to DataTransport",
                            task.getException());
                    success = false;
                }
                return success;
            default:
            case 12:
                CountDownLatch latch = (CountDownLatch) target;
                ExecutorService executor = CrashExecutors.EXECUTOR;
                // Counts down whether or not the task succeeded, so a thread waiting on the latch
                // is released in either case.
                latch.countDown();
                return null;
        }
    }

    /**
     * Kind 4. compute calls load on this cell's loader.
     */
    public ActionDispatcher(LoaderCell task) {
        this.kind = 4;
        this.target = task;
    }

    /**
     * Kind 3. compute returns the result of this task's execute.
     */
    public ActionDispatcher(StoreTask task) {
        this.kind = 3;
        this.target = task;
    }

    /**
     * Kind 5. compute returns the result of this operation's perform.
     */
    public ActionDispatcher(StoreOperation task) {
        this.kind = 5;
        this.target = task;
    }

    /**
     * Kind 6. compute schedules every active context that this initializer's store returns.
     */
    public ActionDispatcher(WorkInitializer task) {
        this.kind = 6;
        this.target = task;
    }

    public ActionDispatcher(StoreCallback task) {
        this.kind = 7;
        this.target = task;
    }

    /**
     * Requires the BillingInfoFragment constructor; any other target makes the cast throw.
     */
    @Override
    public void onSubmit() {
        ((BillingInfoFragment) target).submit();
    }

    /**
     * Requires the AppboyInAppMessageManager constructor.
     */
    public void a() {
        AppboyInAppMessageManager.b((AppboyInAppMessageManager) target);
    }

    /**
     * Requires the String constructor. Returns whatever Appboy.a gives for the stored string and
     * the passed uri.
     */
    @Override
    public Uri getApiEndpoint(Uri uri) {
        return Appboy.a((String) target, uri);
    }

    /**
     * Handles over-scroll state changes of the ParallaxOverScrollView.
     */
    @Override
    public void onScrolled(OverScrollDecor self, int oldState, int newState) {
        // newState 4 asks the article-details listener to go back, 5 notifies that the details
        // were closed, and other states are ignored. Both actions need a non-null
        // overScrollListener, which is cast to ArticleDetailsView.ParallaxListener.
        ParallaxOverScrollView view = (ParallaxOverScrollView) this.target;
        int scrollState = ParallaxOverScrollView.SCROLL_STATE;
        Objects.requireNonNull(view);
        if (newState == 4) {
            if (view.overScrollListener != null) {
                ArticleDetailsView.ArticleDetailsListener listener = ((ArticleDetailsView.ParallaxListener) view.overScrollListener).articleDetailsView.listener;
                if (listener != null) {
                    listener.onBackRequested();
                }
            }
        } else if (newState == 5 && view.overScrollListener != null) {
            ((ArticleDetailsView.ParallaxListener) view.overScrollListener).articleDetailsView.notifyListenerClosed();
        }
    }

    /**
     * Log level 3 is Log.DEBUG, so the availability message appears only when debug logging is on
     * for this tag. The component is stored either way.
     */
    @Override
    public void onResult(ProviderResult result) {
        NativeComponentProxy logger = (NativeComponentProxy) target;
        Objects.requireNonNull(logger);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        logger.componentRef.set((NativeComponent) result.get());
    }

    /**
     * Shows the theme selection dialog.
     *
     * @param preference the clicked preference
     * @return always true
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Builds a single-choice dialog from the theme labels, with the index of the current theme
        // preference checked. DialogClickListener receives the chosen index.
        Activity activity = (Activity) target;

        String tag = SettingsFragment.TAG;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);

        builder.setTitle(R.string.theme);

        CharSequence[] themes = AppContainer.getInstance().getPreferences().getThemeLabels();

        int position = AppContainer.getInstance().getPreferences().theme;

        DialogClickListener l = new DialogClickListener(activity, preference);

        builder.setSingleChoiceItems(themes, position, l);

        builder.setNegativeButton(R.string.btn_cancel, DialogButtonListener.DISMISS_DEFAULT);
        builder.show();

        return true;
    }

    /**
     * Handles the photo and gallery menu items of the profile view.
     *
     * @param item the clicked menu item
     * @return always true
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any other item id is ignored but still returns true, so the click counts as handled.
        ProfileView view = (ProfileView) target;
        int kind = ProfileView.PHOTO_REQUEST_CODE;
        Objects.requireNonNull(view);
        if (item.getItemId() == R.id.menu_photo) {
            view.mediaPicker.choosePhoto();
        } else if (item.getItemId() == R.id.menu_gallery) {
            view.mediaPicker.chooseFromGallery();
        }

        return true;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
