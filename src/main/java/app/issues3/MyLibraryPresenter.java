/*
 * Presenter for the My Library screen. On construction it binds a DownloadServiceClient, points
 * the client's progress listener at a ViewCache of weakly held item views, and subscribes to
 * catalog sync and library update events on the main thread. release undoes this: it disposes both
 * subscriptions, detaches the listener, sends message 2 to the service and unbinds. cacheItemView
 * registers a view only while its item is neither fully downloaded nor downloading.
 */
package app.issues3;

import android.content.res.TypedArray;
import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import app.article3.ErrorConsumer;
import app.article3.ReaderActivity;
import app.di.AppContainer;
import app.account2.ErrorHandlerConsumer;
import app.rx.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import download.DownloadServiceClient;
import views.ItemView;

public class MyLibraryPresenter {
    public static final int NO_FLAGS;

    public ReaderActivity activity;
    public DownloadServiceClient libraryService;
    public ViewCache viewCache;
    public Disposable updateSubscription;
    public Disposable downloadSubscription;

    static {
        NO_FLAGS = 0;
        AppContainer.getInstance().context.getResources().getColor(R.color.menu_list_item_text_disabled);
    }

    public MyLibraryPresenter(ReaderActivity activity) {
        this.activity = activity;

        new LinkedHashMap<Object, Object>(0, 0.75f, true);

        libraryService = new DownloadServiceClient(activity);

        viewCache = new ViewCache();
        // The cache gets service progress through this listener; release clears it.
        this.libraryService.listener = viewCache;

        this.libraryService.bindService();

        this.subscribeUpdateEvents();

        final int[] attrs = {R.attr.colorTintPrimary};

        TypedArray array = activity.getTheme().obtainStyledAttributes(attrs);
        // Falls back to opaque black when the attribute is missing
        int resID = 0xff000000;
        resID = array.getColor(0, resID);
        array.recycle();
    }

    /**
     * The two LibraryActionConsumers, kinds 0 and 1, map sync and update events to
     * onSyncChanged(true) and onSyncChanged(false). Each stream has its own error consumer.
     */
    private void subscribeUpdateEvents() {
        updateSubscription =
                EventBus.EventBusInstance.listen(MyLibraryCatalog.CatalogSyncedEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LibraryActionConsumer(this, 0), ErrorHandlerConsumer.HANDLER_9);

        this.downloadSubscription =
                EventBus.EventBusInstance.listen(MyLibraryCatalog.LibraryUpdatedEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LibraryActionConsumer(this, 1), ErrorConsumer.logMyLibraryError);
    }

    /**
     * Each step is guarded, and libraryService is set to null at the end, so a repeated call only
     * disposes the subscriptions again.
     */
    public void release() {
        if (downloadSubscription != null) {
            downloadSubscription.dispose();
        }

        if (updateSubscription != null) {
            updateSubscription.dispose();
        }

        if (libraryService != null) {
            // Detached first, so the cache gets no further progress from this client.
            libraryService.listener = null;
            if (libraryService.bound) {
                if (libraryService.messenger != null) {
                    try {
                        // Message 2 carries the client's incoming messenger as replyTo. A
                        // RemoteException is printed and unbinding still goes ahead.
                        Message message = Message.obtain(null, 2);
                        message.replyTo = libraryService.incomingMessenger;
                        libraryService.messenger.send(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // Unbind errors are printed, and bound is cleared either way.
                    libraryService.context.unbindService(libraryService.connection);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                libraryService.bound = false;
            }

            libraryService = null;
        }
    }

    /**
     * Empty body: sync and update events arrive here but change nothing.
     */
    public void onSyncChanged(boolean isFullySynced) {}

    /**
     * A null group or item is ignored. Keys are the view's hashCode, so caching the same view
     * again replaces its entry.
     */
    public void cacheItemView(MyLibraryGroupItem groupItem, ItemView holder) {
        if ((groupItem != null) && (groupItem.item != null)) {
            MyLibraryItem d = groupItem.item;
            if (!d.isFullyDownloaded() && !d.isDownloading()) {
                this.viewCache.views.put(holder.hashCode(),
                        this.viewCache.new WeakViewRef(holder));
            }
        }
    }

    /**
     * ProgressListener for the service client. views maps hash codes to weak references, so cached
     * views can still be garbage collected.
     */
    public class ViewCache implements DownloadServiceClient.ProgressListener {
        public final SparseArray<WeakViewRef> views = new SparseArray<>();

        public class WeakViewRef {
            /**
             * DeferredItemUpdate reads this and skips the update once the view has been collected.
             */
            public final WeakReference<ItemView> viewRef;

            public WeakViewRef(ItemView view) {
                viewRef = new WeakReference<>(view);
            }
        }
    }
}
