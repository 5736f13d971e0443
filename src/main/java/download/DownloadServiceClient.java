package download;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.content.AppUtilsKt;
import app.issues3.DeferredItemUpdate;
import app.issues3.MyLibraryGroupItem;
import app.issues3.MyLibraryPresenter;
import views.ItemView;

import java.util.Timer;
import java.util.TimerTask;

public class DownloadServiceClient implements DownloadController {
    public ProgressListener listener;
    public volatile boolean bound;
    public Messenger messenger;
    public final Context context;
    public final Messenger incomingMessenger = new Messenger(new IncomingHandler());
    public final ServiceConnection connection = new DownloadServiceConnection(this);

    public DownloadServiceClient(Context context) {
        this.context = context;
    }

    @Override
    public void startDownload(final long internalId) {
        Messenger messenger = this.messenger;
        if (messenger == null) {
            bindService();

            // Retry once the service had time to connect.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startDownload(internalId);
                }
            }, 1000);
            return;
        }

        try {
            messenger.send(Message.obtain(null, 3, (int) internalId, 0));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopDownload(final long internalId) {
        Messenger messenger = this.messenger;
        if (messenger == null) {
            return;
        }

        try {
            messenger.send(Message.obtain(null, 4, (int) internalId, 0));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void bindService() {
        if (!bound) {
            bound = context.bindService(new Intent(context, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public interface ProgressListener {}

    public class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    ProgressListener listener = DownloadServiceClient.this.listener;
                    if (listener != null) {
                        long internalId = msg.arg1;
                        MyLibraryPresenter.ViewCache observer = (MyLibraryPresenter.ViewCache) listener;
                        // Posts an update for every view that still shows the item.
                        for (int i = 0; i < observer.views.size(); i++) {
                            MyLibraryPresenter.ViewCache.WeakViewRef entry = observer.views.valueAt(i);
                            ItemView view = entry.viewRef.get();
                            MyLibraryGroupItem groupItem;
                            if (view != null) {
                                groupItem = view.getMyLibraryGroupItem();
                            } else {
                                groupItem = null;
                            }
                            MyLibraryItem item;
                            if (groupItem != null && (item = groupItem.item) != null && item.internalId == internalId) {
                                AppUtilsKt.getMainHandler().post(new DeferredItemUpdate(entry, internalId));
                            }
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /** Queues the library item's download. */
    public void enqueue(long internalId) {
        startDownload(internalId);
    }

    /**
     * Takes the download of the library item with this issue timestamp (the id its library message
     * gave it, as MyLibraryItem.updateFlags passes it) off the queue: the service stops it by the
     * item's internal id. Items read back from the database all have 0 there; the service stops,
     * of those, the one that updateFlags stopped (DownloadService's message 4). Before this client
     * is bound (after a restart, a download left queued in the database shows its stop icon while
     * nothing here has started one yet), the stop is sent once it is, as startDownload's start is.
     */
    public void dequeue(final long issueTimestamp) {
        if (messenger == null) {
            bindService();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    dequeue(issueTimestamp);
                }
            }, 1000);
            return;
        }
        for (MyLibraryItem item : app.di.AppContainer.getInstance().getMyLibrary().getItemsCopy()) {
            if (item.issueTimestamp == issueTimestamp) {
                stopDownload(item.internalId);
            }
        }
    }

    /**
     * Starts the download of the given item, or with a negative id of every library item whose
     * update is pending, as after a library sync.
     */
    public void refresh(long internalId) {
        if (internalId >= 0) {
            startDownload(internalId);
            return;
        }
        for (com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem item
                : app.di.AppContainer.getInstance().getMyLibrary().getItemsCopy()) {
            if (item.isUpdatePending()) {
                startDownload(item.internalId);
            }
        }
    }
}
