package com.evsanor.pressreader.android.core.downloading;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import androidx.core.app.NotificationCompat;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.holamx.ipad.stdviewer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.access.StorageHelper;
import app.di.AppContainer;
import app.document.DocumentDownloader;
import app.document.DocumentLibraryItem;
import app.library.parse.MyLibraryItemDownloader;
import app.rx.EventBus;
import download.DownloadManager;
import download.DownloadProgressListener;
import download.DownloadSettingsListener;

/**
 * Downloads library issues in the background. Clients bind and talk to it by messages: 1 registers
 * the sender (replyTo) for progress, 2 unregisters it, 3 starts and 4 stops the download of the
 * item whose internal id is arg1; clients are sent 5 with the item id and its progress. While
 * downloads run the service stays in the foreground with a notification.
 */
public class DownloadService extends Service {
    public static final int DEFAULT_MODE = 0;
    public static final String CHANNEL_ID = "com.evsanor.pressreader.android.channel_download";
    private static final int NOTIFICATION_ID = 1001;

    /** What startAction does: mode DEFAULT_MODE resumes every download the library has queued. */
    public static final class Action {
        public final int mode;

        public Action(int mode) {
            this.mode = mode;
        }

        public static Action defaultAction() {
            return new Action(DEFAULT_MODE);
        }
    }

    /** The messengers of the bound clients; guarded by itself. */
    public final List<Messenger> clients = new ArrayList<>();
    public final Map<Long, MyLibraryItemDownloader> active = new HashMap<>();
    public final DownloadManager downloadManager = new DownloadManager();
    public final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    synchronized (clients) {
                        if (msg.replyTo != null && !clients.contains(msg.replyTo)) {
                            clients.add(msg.replyTo);
                        }
                    }
                    break;
                case 2:
                    synchronized (clients) {
                        clients.remove(msg.replyTo);
                    }
                    break;
                case 3:
                    start(msg.arg1);
                    break;
                case 4: {
                    // The client's dequeue sends this for each item with the issue timestamp that
                    // MyLibraryItem.updateFlags handed it (0 for all items read back from the
                    // database). The one to stop is the one whose listener updateFlags cleared; a
                    // download started before this stop came keeps the listener start() gave it.
                    MyLibraryItem item = findItem(msg.arg1);
                    if (item == null || item.progressListener == null) {
                        stop(msg.arg1);
                    }
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }
    });
    private DownloadSettingsListener storageListener;

    @Override
    public void onCreate() {
        super.onCreate();
        storageListener = new DownloadSettingsListener(this);
        StorageHelper.addStateListener(storageListener);
    }

    @Override
    public void onDestroy() {
        StorageHelper.removeStateListener(storageListener);
        synchronized (active) {
            for (MyLibraryItemDownloader downloader : active.values()) {
                downloader.cancelAll();
            }
            active.clear();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private MyLibraryItem findItem(long internalId) {
        for (MyLibraryItem item : AppContainer.getInstance().getMyLibrary().getItemsCopy()) {
            if (item.internalId == internalId) {
                return item;
            }
        }
        return null;
    }

    /** Starts the download of the library item, unless it is already running. */
    public void start(long internalId) {
        MyLibraryItem item = findItem(internalId);
        // Only a queued item (queueDownload's pending bit) downloads: a second start sent for one
        // queueing (the client's retry) finds a complete issue done, or one the reader stopped
        // (MyLibraryItem.updateFlags) taken off the queue.
        if (item == null || !item.isUpdatePending()) {
            return;
        }
        MyLibraryItemDownloader downloader;
        synchronized (active) {
            if (active.containsKey(internalId)) {
                return;
            }
            // A document's one file is its PDF (DocumentDownloader); an issue's are its licence's.
            downloader = item instanceof DocumentLibraryItem
                    ? new DocumentDownloader((DocumentLibraryItem) item, downloadManager.executor)
                    : new MyLibraryItemDownloader(item, downloadManager.executor);
            active.put(internalId, downloader);
        }
        item.setProgressListener(new DownloadProgressListener(this, item));
        downloader.start();
        refreshNotification();
    }

    public void stop(long internalId) {
        MyLibraryItemDownloader downloader;
        synchronized (active) {
            downloader = active.remove(internalId);
        }
        if (downloader != null) {
            // The parts its start sets off once the licence has come (an issue's; a document's
            // start sets them off at once) are not started, and those running are cancelled.
            if (downloader.loadSubscription != null) {
                downloader.loadSubscription.dispose();
            }
            downloader.cancelAll();
            downloader.item.clearProgressListener();
        }
        // The covers show the download stopped (their cloud icon starts it again).
        EventBus.instance.emit(new MyLibraryCatalog.LibraryUpdatedEvent());
        refreshNotification();
    }

    /** Resumes the downloads the library has queued; force restarts those already running. */
    public void startAction(Action action, boolean force) {
        for (MyLibraryItem item : AppContainer.getInstance().getMyLibrary().getItemsCopy()) {
            if (item.isUpdatePending() || item.isDownloading()) {
                if (force) {
                    stop(item.internalId);
                }
                start(item.internalId);
            }
        }
    }

    /** Storage or settings changed: downloads carry on where they can. */
    public void refreshState() {
        startAction(Action.defaultAction(), false);
    }

    /** The small icon of the notifications: 1 for a finished download, anything else while running. */
    public int createIcon(int kind) {
        return kind == 1 ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download;
    }

    /**
     * Keeps the service in the foreground with a notification while downloads run. One call at a
     * time, so that a count taken while another download ran cannot show the notification again
     * after the last download took it down. A download whose item is complete is dropped and the
     * item taken off the queue (its pending bit and progress listener go, as stop() and
     * MyLibraryItem.updateFlags drop them): the library's later syncs do not start it again, and
     * later notices do not report it downloaded again.
     */
    public synchronized void refreshNotification() {
        int running;
        synchronized (active) {
            for (Map.Entry<Long, MyLibraryItemDownloader> entry : new ArrayList<>(active.entrySet())) {
                if (entry.getValue().item.isFullyDownloaded()) {
                    active.remove(entry.getKey());
                    entry.getValue().item.clearProgressListener();
                    entry.getValue().item.stateFlags.set(entry.getValue().item.getStateFlags() & ~2);
                }
            }
            running = active.size();
        }
        if (running == 0) {
            stopForeground(true);
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.btn_downloading), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(createIcon(0))
                .setContentTitle(getString(R.string.btn_downloading))
                .setOngoing(true)
                .setProgress(0, 0, true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }
}
