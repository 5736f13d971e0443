/*
 * Coordinates the download and preparation of one library item. activate() queries the server with
 * a random page id and parses the XML reply into item settings, section ranges, URLs and, once, a
 * page table. The inner Downloader parts each fetch into their own file or directory and are tied
 * to one bit of the item's stateFlags. getProgress() merges the parts in downloaders into one
 * percentage, and atomic slots hold the running widget, cover, first-page and per-part tasks,
 * which cancelAll() empties.
 */
package app.library.parse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;

import com.holamx.ipad.stdviewer.R;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.access.Holder;
import app.access.NetworkUtils;
import app.access.TaskExecutor;
import app.account.ValueTextListener;
import app.article.Issue2;
import app.catalog2.CatalogApi2;
import cleanup.ArticleCleaner;
import app.di.AppContainer;
import downloads.Download;
import ep.odyssey.ImageContext;
import ep.odyssey.PdfDocument;
import app.article3.ErrorConsumer;
import app.rx.EventBus;
import expunge.ExpungeParser;
import streams.StreamUtils;
import app.logging.AppLog;
import app.pagedata.PageTableWriter;
import persistence.DateFormatHolder;
import sections.PageRange;
import stateevents.LibraryItemEvent;
import app.task.ServiceLocator;
import app.worker.BackgroundTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public class MyLibraryItemDownloader {

    public MyLibraryItem item;
    /**
     * A non-null slot means that work is under way; startWidgetThumbnail claims widgetTask by
     * compareAndSet from null and empties it on success, and cancelAll empties it too.
     */
    public final AtomicReference<Download> widgetTask = new AtomicReference<>();
    public final AtomicReference<Download> coverTask = new AtomicReference<>();
    public final AtomicReference<Download> prefetchTask = new AtomicReference<>();

    /**
     * Claimed by FirstPageDownloader.onStarted through compareAndSet from null, and emptied by
     * cancelAll, which also cancels the task it held.
     */
    public final AtomicReference<TaskExecutor.CancellableTask> firstPageTask = new AtomicReference<>();

    public final TaskExecutor taskQueue;
    /**
     * Parts counted by getProgress and cancelled by cancelAll; changed under its own monitor and
     * iterated only through snapshotDownloaders copies.
     */
    public final List<Downloader> downloaders = new ArrayList<>(5);

    /**
     * Arguments are state bit, cacheable, priority and progress weight. The bits are distinct: 16
     * pages dir, 2048 page dir, 32 zooms, 512 index file, 128 PDF dir, 8 layout dir. deleteFiles
     * and a changed expunge version clear the bits of the files they delete.
     */
    public Downloader cacheDownloader = new CacheDownloader(this, 16, true, 5, 34);
    public Downloader pageDownloader = new PageDownloader(this, 2048, true, 5, 2);
    public Downloader textDownloader = new TextDownloader(this, 32, true, 1, 60);
    public Downloader archiveDownloader = new ArchiveDownloader(this, 512, true, 5, 3);
    public Downloader firstPageDownloader = new FirstPageDownloader(this, 128, false, 1, 60);
    public Downloader searchDownloader = new SearchDownloader(this, 8, true, 10, 1);
    public io.reactivex.disposables.Disposable loadSubscription;

    public MyLibraryItemDownloader(MyLibraryItem item, TaskExecutor taskQueue) {
        this.item = item;
        this.taskQueue = taskQueue;
    }

    /**
     * Copying under the list's lock lets callers iterate while removeDownloader changes the list
     * on another thread.
     */
    public final ArrayList<Downloader> snapshotDownloaders() {

        synchronized (downloaders) {
            return new ArrayList<>(downloaders);
        }

    }

    /**
     * One downloadable part of the item, bound to the enclosing downloader for its item and task
     * queue; its byte counters are written by ProgressListener on the download thread, hence
     * volatile.
     */
    public abstract class Downloader {
        public volatile long estimatedSize;
        public volatile long totalBytes;
        public volatile long downloadedBytes;
        public final List<String> urls = new ArrayList<>(6);
        public final AtomicReference<Download> task = new AtomicReference<>();
        public final int priority;
        public final boolean cacheable;
        public final int flags;

        public boolean isFinished;
        public boolean isReady;
        public boolean isActive;

        public Downloader(int flags, boolean cacheable, int priority, int estimatedSize_MB) {
            this.flags = flags;
            this.cacheable = cacheable;
            this.priority = priority;
            // Kept as given, in megabytes; getProgress uses it only as a relative weight until
            // every part knows its real size.
            this.estimatedSize = estimatedSize_MB;
        }

        public abstract File getFile();

        public void onStarted() {
        }

        public MyLibraryItemDownloader getOwner() {
            return MyLibraryItemDownloader.this;
        }

        public void startDownload() {

            // At most one Download per part: a filled task slot means one already exists.
            if (task.get() != null)
                return;

            // Both callbacks are attached before the Download is published, so it never runs
            // without them.
            Download downloadTask = new Download(priority, urls, getFile(),
                    MyLibraryItemDownloader.this.item);
            ProgressListener progressListener = new ProgressListener(this);
            downloadTask.progressCallback.set(progressListener);

            DownloadCallback completionListener = new DownloadCallback(this);
            downloadTask.completionCallback.set(completionListener);

            // Losing the race to another caller discards this Download unrun.
            if (!task.compareAndSet(null, downloadTask))
                return;

            if (!urls.isEmpty()) {
                taskQueue.execute(downloadTask);
            } else {
                // With no URLs the part is served from local data through load().
                load();
            }
        }

        public final void load() {

            Download download = task.get();
            if (download == null) {
                return;
            }

            // Empty URLs run a CacheLoadTask on a reactive chain whose result reaches a
            // StateChangeConsumer with code 3; otherwise the held Download is queued again with
            // the current list. Nothing happens unless startDownload filled the slot.
            if (urls.isEmpty()) {
                CacheLoadTask taskCallable = new CacheLoadTask(MyLibraryItemDownloader.this);
                new wk.b_2<>(taskCallable)
                        .z(fl.a_2.c)
                        .q(fl.a_2.b)
                        .b(new qk.g_2<>(new StateChangeConsumer(MyLibraryItemDownloader.this, 3), ok.a_2.e));
            } else {
                download.urls = urls != null ? urls : new ArrayList<>();
                taskQueue.execute(download);
            }
        }

        /** The item downloader this part belongs to. */
        public final MyLibraryItemDownloader owner = MyLibraryItemDownloader.this;

        /** The part is on disk: runs the work it starts once downloaded (onStarted). */
        public void onDownloaded() {
            onStarted();
        }
    }

    /**
     * Holds this object's lock for the whole request and parse, so two activations never fill the
     * same item at once. Returns false when the request or parse throws; on success the item is
     * saved, a LibraryItemEvent is posted and true is returned.
     */
    public final boolean activate(boolean redownload) {

        synchronized (this) {
            // Needs a network and at least one page id, and is skipped once the first-page part
            // has URLs; the result then only says whether those URLs exist.
            if (!NetworkUtils.isConnectedNow() || item.pageIds.isEmpty() || !firstPageDownloader.urls.isEmpty()) {
                return !firstPageDownloader.urls.isEmpty();
            }

            // Holders collect element text while parsing; their values reach the item only after
            // the whole reply was read.
            final Holder<Date> expirationDate = new Holder<>();

            final Holder<String> expungeHolder = new Holder<>();
            File pagesDir;
            File thumbnailDir;

            // Any page id of the issue serves for the request, so one is picked at random.
            String pageId = item.pageIds.get(new Random().nextInt(item.pageIds.size()));

            //query the server
            String ns = "http://tempuri.org/";
            // A SAX element tree in the reply namespace: each element of interest gets a listener,
            // many bound to this downloader with an integer code, and the whole reply is then
            // parsed in one pass.
            RootElement root = new RootElement(ns, "ActivationResponse");
            root.getChild(ns, "Certificate").setEndTextElementListener(new ConfigTextListener(this, 0));
            root.getChild(ns, "Issue").setEndTextElementListener(new ConfigTextListener(this, 9));
            root.getChild(ns, "EncryptionType").setEndTextElementListener(new ConfigTextListener(this, 10));
            root.getChild(ns, "ExpirationDate").setEndTextElementListener(new DateTextListener(this, expirationDate, 0));
            root.getChild(ns, "ExpirationTime").setEndTextElementListener(new DateTextListener(this, expirationDate, 1));
            final Holder<Integer> mScreenshotProtection = new Holder<>();
            final Holder<Integer> maxScreenshotHolder = new Holder<>();
            root.getChild(ns, "DocumentOptions").getChild(ns, "ScreenshotProtectionLevel").setEndTextElementListener(new ValueTextListener(mScreenshotProtection, 17));
            root.getChild(ns, "DocumentOptions").getChild(ns, "EnableTTS").setEndTextElementListener(new ConfigTextListener(this, 11));
            root.getChild(ns, "DocumentOptions").getChild(ns, "MaxNumberOfScreenshot").setEndTextElementListener(new ValueTextListener(maxScreenshotHolder, 18));
            root.getChild(ns, "LayoutVersion").setEndTextElementListener(new IntChangeTextListener(this, redownload));
            root.getChild(ns, "ExpungeVersion").setEndTextElementListener(new ValueTextListener(expungeHolder, 19));
            root.getChild(ns, "ExpungeID").setEndTextElementListener(new ValueTextListener(expungeHolder, 15));
            root.getChild(ns, "DocumentInfo").getChild(ns, "IsRightToLeft").setEndTextElementListener(new ConfigTextListener(this, 1));
            root.getChild(ns, "DownloadUrls").getChild(ns, "Url").setEndTextElementListener(new ConfigTextListener(this, 2));
            root.getChild(ns, "WordIndexUrls").getChild(ns, "Url").setEndTextElementListener(new ConfigTextListener(this, 3));
            root.getChild(ns, "SmartLayoutUrls").getChild(ns, "Url").setEndTextElementListener(new ConfigTextListener(this, 4));
            root.getChild(ns, "ThumbnailUrlsByWidth").getChild(ns, "Url").setEndTextElementListener(new ConfigTextListener(this, 5));
            root.getChild(ns, "ThumbnailUrlsByHeight").getChild(ns, "Url").setEndTextElementListener(new ConfigTextListener(this, 6));
            root.getChild(ns, "ZoomUrls").getChild(ns, "Url").setEndTextElementListener(new ConfigTextListener(this, 7));
            root.getChild(ns, "StatusCode").setEndTextElementListener(new ConfigTextListener(this, 8));
            List<PageRange> newSections = new ArrayList<>();
            Holder<String> firstPageUrl = new Holder<>();
            Element pageRangeElement = root.getChild(ns, "PartialDownloadUrls").getChild(ns, "PageRange");
            // The PageRange listener fills newSections, which replaces item.sections only after a
            // successful parse.
            pageRangeElement.setStartElementListener(new IssueDateStartListener(firstPageUrl, newSections, 0));
            pageRangeElement.getChild(ns, "Url").setEndTextElementListener(new ValueTextListener(firstPageUrl, 16));

            PageTableWriter tableHandler = null;
            // The page table is parsed only while bit 0x40 is clear; the bit is set below once a
            // table with pages was read, so later activations skip it.
            if ((item.getStateFlags() & 0x40) == 0) {
                Element pages = root.getChild(ns, "DocumentInfo").getChild(ns, "Pages");
                final Issue2 issue = new Issue2(item);
                tableHandler = new PageTableWriter(issue, ns, pages);
            }

            ArticleCleaner.clean(this.item);
            new ExpungeParser(item, ns, root.getChild(ns, "DocumentInfo").getChild(ns, "Expunges"));

            try {
                // Any exception or assertion failure returns false before sections, flags or dates
                // are changed, though the cleaning and expunge setup above have already run.
                ServiceRequest.parseRemoteXml(pageId, root.getContentHandler());
            } catch (AssertionError ae) {
                ae.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            synchronized (item) {
                item.sections = newSections;
            }

            // MaxNumberOfScreenshot wins when present: a non-zero limit gives 0 and zero gives 1.
            // Otherwise the ScreenshotProtectionLevel value is copied; with neither, the field
            // keeps its value.
            if (maxScreenshotHolder.value != null)
                item.cachedPageNumber = maxScreenshotHolder.value != 0 ? 0 : 1;
            else if (mScreenshotProtection.value != null)
                item.cachedPageNumber = mScreenshotProtection.value;

            // A redownload with a changed expunge version drops pages, layout and search files,
            // thumbnail and cache, clearing bits 16, 4 and 1, so those parts no longer count as
            // done.
            if (redownload) {
                if (expungeHolder.value != null && !expungeHolder.value.equals(item.expungeVersion)) {
                    item.stateFlags.set(item.getStateFlags() & ~0x10 & ~1);
                    pagesDir = item.getPagesDir();
                    if (pagesDir != null && pagesDir.exists())
                        StreamUtils.deleteDirectory(pagesDir);
                    if (item.hasLayoutFlag())
                        deleteFiles();
                    item.stateFlags.set(item.getStateFlags() & ~4 & ~1);
                    thumbnailDir = item.getThumbnailDir();

                    if (thumbnailDir.exists())
                        thumbnailDir.delete();

                    StreamUtils.deleteDirectory(item.getCacheDir());
                }
            }

            // Stored whether or not this was a redownload, so the next redownload compares against
            // this reply's version.
            item.expungeVersion = expungeHolder.value;
            item.createdDate = new Date();
            DateFormatHolder.persist(item);

            if (tableHandler != null && tableHandler.pages != null && tableHandler.pages.size() > 0) {
                item.stateFlags.set(item.getStateFlags() | 0x40);
                item.updateStateFlags();
            }

            // A failing event post is reported, not thrown, so it cannot turn a finished
            // activation into a failure.
            try {
                EventBus.instance.subject.post(new LibraryItemEvent(this.item, -1, null));
            } catch (Throwable e) {
                AppContainer.getInstance().dbHolder.report(e);
            }

            DateFormatHolder.notifyUpdated(this.item);

            return true;
        }
    }

    /**
     * Percentage of the registered parts. While any part has neither its state bit set nor a known
     * total, every part is weighted by estimatedSize; once all qualify, real file lengths and byte
     * counts are used.
     */
    public final int getProgress() {
        boolean allReady = true;
        long downloaded = 0;
        long total = 0;

        // exact file sizes are used only once every downloader is finished or knows its total size
        List<Downloader> downloaderList = snapshotDownloaders();
        for (Downloader download : downloaderList) {
            allReady &= ((item.getStateFlags() & download.flags) != 0) || download.totalBytes != 0;
        }

        for (Downloader download : downloaderList) {
            // Estimate example: weights 34 (bit set) and 2 (no total yet) give downloaded 34 + 0
            // and total 36, so 3400/36 = 94 percent. A part with a total but no bit adds
            // estimatedSize times its downloaded fraction.
            downloaded += allReady ? ((item.getStateFlags() & download.flags) != 0) ? download.getFile().length() : download.downloadedBytes :
                    ((item.getStateFlags() & download.flags) != 0) ? download.estimatedSize :
                            (download.totalBytes != 0 ? download.estimatedSize * download.downloadedBytes / download.totalBytes : 0);

            total += allReady ? ((item.getStateFlags() & download.flags) != 0) ? download.getFile().length() : download.totalBytes : download.estimatedSize;
        }

        // No registered parts gives 0 rather than a division by zero.
        if (total == 0)
            return 0;

        // Downloaded is capped at total, so the result never exceeds 100.
        return (int) ((downloaded > total ? total : downloaded) * 100 * 1f / total);
    }

    public int getFlags() {
        return item.getStateFlags();
    }

    public final void deleteFiles() {
        // Clears bit 1 and the bits of the search part (8, layout dir) and archive part (0x200,
        // index file) before their files and search index are deleted.
        item.stateFlags.set(item.getStateFlags() & ~8 & ~1 & ~0x200);

        File layoutDir = item.getLayoutDir();

        if (layoutDir != null && layoutDir.exists())
            StreamUtils.deleteDirectory(layoutDir);

        File indexFile = item.getIndexFile();
        if (indexFile.exists())
            indexFile.delete();

        AppContainer.getInstance().getSearch().removeIndex(this.item);
    }

    public void start() {
        AppLog.debug("MyLibraryItemDownloader", "start " + item);

        BackgroundTask backgroundJob = new BackgroundTask(this);

        // A BackgroundTask for this downloader runs on a reactive chain; its result goes to a
        // StateChangeConsumer with code 2, errors are ignored, and the disposable is kept in
        // loadSubscription.
        loadSubscription = new singles.CallableObservable<>(backgroundJob, 1)
                .z(fl.a_2.c)
                .x(new StateChangeConsumer(this, 2), ErrorConsumer.ignoreError);
    }

    public void loadCover() {
        if (coverTask.get() != null) {
            return;
        }

        // Mastheads for the item's cid; success and failure reach StateChangeConsumer codes 0 and
        // 1.
        CatalogApi2.fetchMastheads(ServiceLocator.currentService(), item.getCid())
                .q(fl.a_2.b)
                .x(new StateChangeConsumer(this, 0),
                        new StateChangeConsumer(this, 1));
    }

    /**
     * Downloads one page image sized to the widget width into the thumbnail directory at priority
     * 10; does nothing while a widget download is held or when the item builds no URL.
     */
    public void startWidgetThumbnail() {

        if (widgetTask.get() != null)
            return;

        String thumbnailUrl = item.buildPageUrl(AppContainer.getInstance().appContext.getResources().getDimensionPixelSize(R.dimen.widget_mylibrary_width));
        if (TextUtils.isEmpty(thumbnailUrl))
            return;

        ArrayList<String> urls = new ArrayList<>();
        urls.add(thumbnailUrl);

        Download thumbnailDownload = new Download(10, urls, item.getThumbnailDir(), item);
        Download.CompletionCallback completionCallback = new Download.CompletionCallback() {

            @Override
            public void onComplete(boolean success, File destination) {
                if (success) {
                    // Only a bitmap already in memory is reloaded; state bit 4 is set either way.
                    if (item.thumbnailBitmap != null) {
                        try {
                            item.reloadThumbnail();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    item.stateFlags.set(getFlags() | 4);
                    item.updateStateFlags();
                    item.setProgress(getProgress(), true);
                    // Emptied on success so a later call can start a fresh download.
                    widgetTask.set(null);
                } else {
                    // On failure the same Download is queued again while it is still in widgetTask
                    // and not cancelled, retrying until it succeeds or cancelAll empties the slot.
                    TaskExecutor.CancellableTask originalTask = widgetTask.get();
                    if (originalTask != null && !originalTask.isCancelled())
                        taskQueue.execute(originalTask);
                }
            }
        };

        thumbnailDownload.completionCallback.set(completionCallback);

        if (widgetTask.compareAndSet(null, thumbnailDownload))
            taskQueue.execute(thumbnailDownload);
    }

    public void cancelAll() {
        // Each slot is emptied with getAndSet before cancelling, so callbacks running meanwhile
        // find it null: the widget retry stops, and parts and the first-page task can be started
        // again.
        Download widgetDownload = widgetTask.getAndSet(null);
        if (widgetDownload != null)
            taskQueue.cancel(widgetDownload);

        ArrayList<Downloader> downloaderSnapshot = snapshotDownloaders();

        for (Downloader download : downloaderSnapshot) {
            taskQueue.cancel(download.task.getAndSet(null));
        }

        TaskExecutor.CancellableTask generatePDFFirstPageTask = firstPageTask.getAndSet(null);
        if (generatePDFFirstPageTask != null) {
            generatePDFFirstPageTask.cancel();
        }
    }

    public void removeDownloader(Downloader downloadType) {

        if (downloadType != null) {
            // The part's task is cancelled and its slot emptied before it leaves the list, so
            // getProgress stops counting it; null is ignored.
            taskQueue.cancel(downloadType.task.getAndSet(null));
            synchronized (downloaders) {
                downloaders.remove(downloadType);
            }
        }
    }

    /**
     * Renders page 1 of the item's PDF at the given scale into a PNG cached per scale under
     * /pdfcache/1; errors are printed and swallowed, so callers cannot tell whether a file was
     * written.
     */
    public static void renderThumbnail(MyLibraryItemDownloader owner, float scale, ImageContext imageContext) {
        PdfDocument pdf = imageContext.getDocument(1);
        if (pdf == null)
            return;

        // The name is the scale in percent rounded to a whole number: 1.7647 gives page-176, so
        // equal scales share one file.
        File cacheFile = new File(owner.item.getSubDir("/pdfcache/1"),
                String.format(Locale.US, "page-%.0f", scale * 100));

        // A non-empty file means this scale is already rendered; an empty one is rendered again.
        if (cacheFile.exists() && cacheFile.length() > 0)
            return;

        int renderWidth = (int) (pdf.getWidth(1) * scale);
        float pageHeight = pdf.getHeight(1);

        try {
            Bitmap bmp = Bitmap.createBitmap(renderWidth, (int) (pageHeight * scale), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(0xFFFFFFFF);
            int backgroundColor = owner.item.pageIndex > 0 ? owner.item.pageIndex - 0x01000000 : 0xFFFFFFFF;
            if (pdf.renderPageToBitmapWithBackground(bmp, 1, scale, scale, backgroundColor)) {
                try {
                    cacheFile.getParentFile().mkdirs();
                    try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    }
                    bmp.recycle();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** The layout version changed on activation: the layout and search data are fetched again. */
    public void onRevisionChanged() {
        // Clearing bits 8 and 0x200 here is what marks the search and archive parts as not done.
        deleteFiles();
    }

    /** The widget thumbnail download (bit 4), under the name the start code uses. */
    public void loadThumbnail() {
        startWidgetThumbnail();
    }
}
