/*
 * Handles the completion of download tasks for one library item, in three modes. Kinds 0 and 1
 * follow the white and color cover tasks queued by StateChangeConsumer: success empties the
 * matching slot, and failure re-queues the same task unless it was cancelled. Kind 2, set by the
 * one-argument constructor, finishes one content downloader: it validates the file, retries a
 * damaged archive once, records success in the item's state flags and posts a state event, then
 * checks all of the owner's downloaders for a partial failure.
 */
package app.library.parse;

import app.access.TaskExecutor;
import app.di.AppContainer;
import app.download.DownloadTask;
import app.rx.EventBus;
import com.holamx.ipad.stdviewer.R;
import stateevents.LibraryItemState;

import java.io.File;

public final class DownloadCallback implements DownloadTask.Callback {
    public final int kind;
    public final Object target;

    public DownloadCallback(MyLibraryItemDownloader.Downloader loader) {
        kind = 2;
        target = loader;
    }

    public DownloadCallback(MyLibraryItemDownloader downloader, int kind) {
        this.kind = kind;
        this.target = downloader;
    }

    @Override
    public void onComplete(boolean success, File file) {
        MyLibraryItemDownloader downloader = null;
        MyLibraryItemDownloader.Downloader downloader2;
        boolean complete = false;
        boolean allSucceeded = false;
        switch (kind) {
            case 0:
                downloader = (MyLibraryItemDownloader) target;
                if (success) {
                    downloader.coverTask.set(null);
                } else {
                    // The slot keeps holding the task while it is retried, so compareAndSet in
                    // StateChangeConsumer cannot queue a second copy.
                    TaskExecutor.CancellableTask task = downloader.coverTask.get();
                    if (task != null && !task.isCancelled()) {
                        downloader.taskQueue.execute(task);
                    }
                }
                break;
            case 1:
                downloader = (MyLibraryItemDownloader) target;
                if (success) {
                    downloader.prefetchTask.set(null);
                } else {
                    TaskExecutor.CancellableTask task = downloader.prefetchTask.get();
                    if (task != null && !task.isCancelled()) {
                        downloader.taskQueue.execute(task);
                    }
                }
                break;
            default:
                downloader2 = (MyLibraryItemDownloader.Downloader) target;
                downloader2.isReady = true;
                downloader2.isFinished = success;
                if (success) {
                    // Only cacheable downloaders are checked. For an ArchiveDownloader a missing
                    // file counts as not damaged; otherwise the file must pass isZipValid, and a
                    // file that fails is deleted and its byte count and finished state are reset.
                    boolean isDamaged = downloader2.cacheable;
                    if (isDamaged) {
                        if (downloader2 instanceof ArchiveDownloader) {
                            isDamaged = file.exists();
                        }
                        if (isDamaged && !downloader2.owner.item.isZipValid(file)) {
                            file.delete();
                            downloader2.downloadedBytes = 0L;
                            downloader2.isFinished = false;
                            isDamaged = true;
                        } else {
                            isDamaged = false;
                        }
                    }
                    if (isDamaged) {
                        // a damaged archive is downloaded again only once
                        if (!downloader2.isActive) {
                            downloader2.isActive = true;
                            downloads.Download task = downloader2.task.get();
                            if (task != null) {
                                downloader2.owner.taskQueue.execute(task);
                                // Breaking here skips the completeness check below, because this
                                // downloader is running again.
                                break;
                            }
                        }
                    } else {
                        downloader = downloader2.owner;
                        // Success merges this downloader's flag bits into the item's state flags
                        // before listeners are told of the change and the progress is refreshed.
                        downloader.item.stateFlags.set(downloader.getFlags() | downloader2.flags);
                        downloader.item.onStateChanged();
                        downloader2.owner.item.setProgress(downloader2.owner.getProgress(), true);
                        downloader2.task.set(null);
                        downloader2.onDownloaded();
                        try {
                            EventBus.INSTANCE.bus.post(new LibraryItemState(
                                    downloader2.owner.item,
                                    downloader2.flags, null));
                        } catch (Throwable e) {
                            // A failure while posting the event is reported rather than thrown, so
                            // the completeness check below still runs.
                            AppContainer.getInstance().dbHolder.report(e);
                        }
                    }
                }
                MyLibraryItemDownloader owner = downloader2.owner;
                downloader = owner;
                complete = true;
                allSucceeded = true;
                // Example: with three downloaders all ready and two finished, complete stays true
                // and allSucceeded becomes false, so the bad-connection message is shown and the
                // item is marked; if any downloader is still not ready, nothing happens yet.
                for (MyLibraryItemDownloader.Downloader entry : owner.snapshotDownloaders()) {
                    complete &= entry.isReady;
                    allSucceeded &= entry.isFinished;
                }
                if (complete && !allSucceeded) {
                    DownloadTask.showError(R.string.dlg_bad_connection);
                    downloader.item.markDownloaded();
                }
        }
    }
}
