/*
 * Reacts to values from several item streams, with the kind fixed at construction choosing the
 * reaction. Kind 0 takes theme image ids and queues the white and color cover downloads; kind 1
 * takes an error and frees the white cover slot; kind 2 starts downloads when the value is true;
 * any other kind reloads each downloader when downloading is on and an update is pending.
 * startDownloads works under the lock on the owner's downloaders list, deciding from the item's
 * state flags, its URLs and the platform which content downloaders belong in the list, then starts
 * each.
 */
package app.library.parse;

import app.access.NetworkUtils;
import app.catalog.filters.ThemeImages;
import app.download.DownloadTask;
import display.DensityUtils;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import ep.odyssey.PdfDocument;
import io.reactivex.functions.Consumer;
import streams.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StateChangeConsumer implements Consumer {
    public final int kind;
    public final MyLibraryItemDownloader owner;

    public StateChangeConsumer(MyLibraryItemDownloader owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        MyLibraryItemDownloader downloader = owner;
        switch (kind) {
            case 0:
                ThemeImages images = (ThemeImages) o;
                ArrayList<String> whiteUrls = new ArrayList<>();
                // Each URL is built for a 24 dp image converted to pixels for the current screen.
                whiteUrls.add(ThemeImages.ImageUrl.create(images.whiteImageId, DensityUtils.dpToPx(24)).get());
                DownloadTask whiteTask = new DownloadTask(10, whiteUrls, downloader.item.getWhiteCoverFile(), downloader.item);
                whiteTask.callback.set(new DownloadCallback(downloader, 0));
                // compareAndSet queues the task only when the slot is empty, so a download already
                // in flight, or one being retried by DownloadCallback, is not duplicated; in that
                // case the new task is dropped.
                if (downloader.coverTask.compareAndSet(null, whiteTask)) {
                    downloader.taskQueue.execute(whiteTask);
                }
                ArrayList<String> colorUrls = new ArrayList<>();
                colorUrls.add(ThemeImages.ImageUrl.create(images.colorImageId, DensityUtils.dpToPx(24)).get());
                DownloadTask colorTask = new DownloadTask(10, colorUrls, downloader.item.getColorCoverFile(), downloader.item);
                colorTask.callback.set(new DownloadCallback(downloader, 1));
                if (downloader.prefetchTask.compareAndSet(null, colorTask)) {
                    downloader.taskQueue.execute(colorTask);
                }
                break;
            case 1:
                Throwable e = (Throwable) o;
                // Clearing the slot lets a later theme image value queue the white cover again;
                // the color slot is left as it is.
                downloader.coverTask.set(null);
                break;
            case 2:
                Boolean visible = (Boolean) o;
                if (visible) {
                    startDownloads();
                }
                break;
            default:
                Boolean downloading = (Boolean) o;
                if (downloading && downloader.item.isUpdatePending()) {
                    for (MyLibraryItemDownloader.Downloader downloader2 : snapShot()) {
                        downloader2.load();
                    }
                }
        }
    }

    private void startDownloads() {
        MyLibraryItemDownloader downloader = owner;
        // The thumbnail and cover load whenever bit 4 is clear, before the locked and
        // mobile-network checks, so they are fetched even when content downloads are refused
        // below.
        if ((downloader.getFlags() & 4) == 0) {
            downloader.loadThumbnail();
            downloader.loadCover();
        }

        MyLibraryItem which = downloader.item;
        if (which.isLocked) {
            return;
        }

        if (!which.isKeepOffline && NetworkUtils.isMobileOnly()) {
            return;
        }

        // Membership changes and the final start loop run under this lock, so other code that also
        // synchronizes on the list cannot alter it midway.
        synchronized (downloader.downloaders) {
            // Search data is wanted only while bit 8 is clear and smart mode is on. With no search
            // URLs the step is marked done anyway: the downloader is removed, a layout file is
            // created if missing, and bit 8 is set. Otherwise the downloader is added once.
            if ((downloader.getFlags() & 8) == 0 &&
                    downloader.item.enableSmart) {
                if (downloader.searchDownloader.urls.isEmpty()) {
                    downloader.removeDownloader(downloader.searchDownloader);

                    File searchDir = downloader.item.getLayoutDir();
                    if (!searchDir.exists()) {
                        ZipOutputStream zos = null;
                        FileOutputStream fos = null;
                        try {
                            // Both streams are closed below, even if putNextEntry throws.
                            fos = new FileOutputStream(searchDir);
                            zos = new ZipOutputStream(fos);
                            // write a placeholder archive holding one empty LOG entry
                            ZipEntry entry = new ZipEntry("LOG");
                            zos.putNextEntry(entry);
                            zos.closeEntry();

                            zos.flush();
                            zos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            StreamUtils.closeQuietly(zos);
                            StreamUtils.closeQuietly(fos);
                        }
                    }

                    downloader.item.stateFlags.set(downloader.getFlags() | 8);
                    downloader.item.onStateChanged();
                } else if (!downloader.downloaders.contains(downloader.searchDownloader)) {
                    downloader.downloaders.add(downloader.searchDownloader);
                }
            } else {
                // When search is not wanted, bit 0x400 is set instead and the progress is
                // published again after the removal.
                downloader.removeDownloader(downloader.searchDownloader);
                downloader.item.stateFlags.set(downloader.getFlags() | 0x400);
                downloader.item.onStateChanged();
                downloader.item.setProgress(downloader.getProgress(), true);
            }

            if ((downloader.getFlags() & 0x200) == 0 &&
                    downloader.item.enableSmart) {
                // The archive downloader is added when it has URLs; with none, bit 0x200 is set so
                // the step counts as done. When the bit is already set or smart mode is off, it is
                // only removed.
                if (!downloader.archiveDownloader.urls.isEmpty()) {
                    if (!downloader.downloaders.contains(downloader.archiveDownloader)) {
                        downloader.downloaders.add(downloader.archiveDownloader);
                    }
                } else {
                    downloader.removeDownloader(downloader.archiveDownloader);
                    downloader.item.stateFlags.set(downloader.getFlags() | 0x200);
                    downloader.item.onStateChanged();
                }
            } else {
                downloader.removeDownloader(downloader.archiveDownloader);
            }

            // The page and cache downloaders follow one rule: each stays in the list only while
            // its bit (0x800 or 0x10) is clear and it has URLs, and is removed otherwise.
            if ((downloader.getFlags() & 0x800) == 0 &&
                    !downloader.pageDownloader.urls.isEmpty()) {
                if (!downloader.downloaders.contains(downloader.pageDownloader)) {
                    downloader.downloaders.add(downloader.pageDownloader);
                }
            } else {
                downloader.removeDownloader(downloader.pageDownloader);
            }

            if ((downloader.getFlags() & 0x10) == 0 &&
                    !downloader.cacheDownloader.urls.isEmpty()) {
                if (!downloader.downloaders.contains(downloader.cacheDownloader)) {
                    downloader.downloaders.add(downloader.cacheDownloader);
                }
            } else {
                downloader.removeDownloader(downloader.cacheDownloader);
            }

            // Only one of the first-page (bit 0x80) and text (bit 0x20) downloaders is managed,
            // depending on PDF support; the other is neither added nor removed here.
            if (PdfDocument.isPDFSupported()) {
                if ((downloader.getFlags() & 0x80) == 0 &&
                        !downloader.firstPageDownloader.urls.isEmpty()) {
                    if (!downloader.downloaders.contains(downloader.firstPageDownloader)) {
                        downloader.downloaders.add(downloader.firstPageDownloader);
                    }
                } else {
                    downloader.removeDownloader(downloader.firstPageDownloader);
                }
            } else {
                if ((downloader.getFlags() & 0x20) == 0 &&
                        !downloader.textDownloader.urls.isEmpty()) {
                    if (!downloader.downloaders.contains(downloader.textDownloader)) {
                        downloader.downloaders.add(downloader.textDownloader);
                    }
                } else {
                    downloader.removeDownloader(downloader.textDownloader);
                }
            }

            // Every downloader left in the list is started, including ones already present from an
            // earlier call.
            for (MyLibraryItemDownloader.Downloader downloader1 : downloader.downloaders) {
                downloader1.startDownload();
            }
        }
    }

    private ArrayList<MyLibraryItemDownloader.Downloader> snapShot() {
        return owner.snapshotDownloaders();
    }
}
