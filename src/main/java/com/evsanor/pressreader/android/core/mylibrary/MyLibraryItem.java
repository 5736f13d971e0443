/*
 * Models one issue in the user's library: its catalogue fields, its reading position and, through
 * the bit set in stateFlags, which downloaded parts it has. The root directory is cacheDir when
 * initCacheDir found room in the preferred folder, otherwise a folder under the app data
 * directory, and every part path hangs off that root. The validators check each flagged part on
 * disk, removeInvalidFiles deletes failed parts and clears their bits, and updateStateFlags then
 * sets bit 1 once the parts named by capabilityMask are present. queueDownload, setDownloaded and
 * updateFlags move the pending and downloading bits, talk to rbGateway and pass each change to
 * DateFormatHolder.updateState, while the article index is loaded lazily through an observable and
 * server stats are merged into its articles.
 */
package com.evsanor.pressreader.android.core.mylibrary;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ArticleStatsApi;

import sections.PageRange;

import app.article.Article;
import app.article.Issue;
import app.article.Issue2;

import ep.odyssey.PdfDocument;

import app.di.AppContainer;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipFile;

import jk.v_2;

import app.library.parse.StatsUpdateTask;

import app.catalog2.ImageUrlService;

import app.imageloader.SizeRounder;

import app.access.TaskExecutor;
import app.access.StorageHelper;
import app.access.NetworkUtils;
import app.access.PublicationMetadata;

import app.ads.FileDownloader;
import app.ads.AdEntry;

import singles.CallableObservable;

import mi.FileSnapshot;
import streams.StreamUtils;

import app.logging.AppLog;

import persistence.DateFormatHolder;
import app.library.db.IssueStatsQuery;

import app.rx.EventBus;

import fl.a_2;

import rb.IssueDownloadedEvent;

import pages.store.PagesTable;
import hc.IssueFiles;

/**
 * Cloneable through Object.clone, so a copy is shallow: the lists, both AtomicIntegers and
 * fileCache stay shared between the original and the clone, and a change through one is seen by
 * the other.
 */
public class MyLibraryItem implements Cloneable, PublicationMetadata {

    public List<PageRange> sections = new ArrayList<>();
    public final List<String> labels = new ArrayList<>();
    /**
     * Download percentage as last set; getProgress and setProgress report 100 instead whenever
     * isFullyDownloaded holds, whatever this holds.
     */
    public final AtomicInteger progress = new AtomicInteger();
    public boolean isHidden;
    public boolean isStarred;
    public boolean isPurchased;
    public int radioStatus;
    public String pendingToken;
    public boolean hasValidIndex;
    /**
     * True until setDownloaded(true) posts IssueDownloadedEvent; clearing it then keeps the event
     * to at most one post per item.
     */
    public boolean busRegistrationPending = true;
    public com.evsanor.pressreader.android.core.catalog.Newspaper.PublicationType catalogEntry;
    public boolean isDownloaded;

    @Override
    public Object clone() {
        // The class implements Cloneable, so Object.clone does not throw here and the null return
        // below is not reached.
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Called from setProgress with the stored value, only when the value changed or the call was
     * forced.
     */
    public static interface ProgressListener {
        void onProgressChanged(int progress);
    }

    /**
     * Keyed by the lower-cased absolute path; each entry records the length and modification time
     * of a file that last opened as a zip, so isZipValid can skip reopening an unchanged file.
     */
    public final Hashtable<String, FileSnapshot> fileCache = new Hashtable<>();
    public int mode = 2;
    /**
     * Holds every state bit listed at getStateFlags; the methods below read it, combine bits and
     * write the whole value back.
     */
    public AtomicInteger stateFlags = new AtomicInteger();
    public String accessKey;
    public long downloadedBytes;
    public long sizeBytes;
    public String expungeVersion = "";
    public ProgressListener progressListener;
    public int pageStatus = -1;
    public int pageIndex = -1;
    public int currentPageNumber = 1;
    public int loadedPages = 0;
    public boolean isReady;
    public boolean isEnabledOnline;
    public boolean isPaused;
    public boolean isVisible;
    public boolean isLocked;
    public String groupKey;
    public String scheduleText;
    public String origin;
    /**
     * The parts updateStateFlags requires for completion: 0x80 | 0xA5C = 0xADC where PDF is
     * supported, otherwise 0x20 | 0xA5C = 0xA7C, so the device picks either the pdf bit or the
     * zooms bit.
     */
    public int capabilityMask = (PdfDocument.isPDFSupported()  ?  0x80  :  0x20) | 0xA5C;
    public boolean syncEnabled = true;

    public String previewPath;
    /**
     * When set by initCacheDir it is the issue root itself; when null the root is resolved under
     * the data directory on every call.
     */
    public File cacheDir;
    public Integer cachedPageNumber = null;
    public boolean isPreviewed;

    public boolean isSelected;
    public Date lastOpenedDate;
    public boolean isOpened;
    public boolean isPinned;
    public boolean isKeepOffline;
    public long issueTimestamp;
    public long internalId;
    public Date publishDate;
    public Date createdDate;
    public String title;
    public String displayTitle;
    public String defaultTitle;
    public String issueId;
    public String guid;
    public String sourceUrl;
    public String serviceName;
    public boolean hasAccess;
    public boolean rightToLeft;
    /** Kept by the user: no cleanup pass removes the item. */
    public boolean preventCleanup;
    /** Reading statistics from the stats table. */
    public IssueStatsQuery.Stats stats;
    public boolean translationDisabled;
    public boolean copyArticleDisabled;
    public boolean voteDisabled;
    public boolean isArchived;
    public boolean isMarked;
    public int startPage;
    public int archiveCount;
    public boolean isQueued;
    public boolean isFavorite;
    public int pageCount;
    public Issue2 articleIndex;
    public boolean enableSmart;
    public Issue issueInfo;
    public int issuePages;
    public boolean commentsLoaded;
    public boolean isBlocked;
    public boolean isDirty;
    public boolean isThumbnailRequired;
    public boolean isEvernoteDisabled;
    public AdEntry advertisement;

    /**
     * With create false nothing is made on disk, so the validators can ask for the root without
     * creating folders; with create true the directory is made first.
     */
    public File getIssueRootDir(boolean create) {
        if (cacheDir != null) {
            if (create)
                cacheDir.mkdirs();
            return cacheDir;
        }

        return getIssueDirIn(StorageHelper.getDataDir(create), create);
    }

    // prefers an existing non-empty directory named after the issue, otherwise uses "issues/<id>"
    public File getIssueDirIn(File base, boolean create) {
        // A folder named only by the id is chosen only when it already holds at least one
        // non-empty regular file; an empty folder or one with only subfolders falls through to the
        // issues path.
        File issueDir = new File(base, getIssueId());
        if (issueDir.exists()) {
            File[] files = issueDir.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isFile() && f.length() > 0L) {
                        return issueDir;
                    }
                }
            }
        }

        // The leading slash still resolves under base: a base of /data and an id of X give
        // /data/issues/X.
        File dir = new File(base, "/issues/" + getIssueId());
        if (create) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Each part getter calls getIssueRootDir(true), so asking for a path creates the root but not
     * the part itself; despite the Dir names the thumbnail is decoded as an image and pages, small
     * pages, layout and zooms are opened as zip files.
     */
    public File getThumbnailDir() {
        return new File(getIssueRootDir(true), "thumbnail");
    }

    public File getIndexFile() {
        return new File(getIssueRootDir(true), "index");
    }

    public File getPagesDir() {
        return new File(getIssueRootDir(true), "pages");
    }

    public File getSmallPagesDir() {
        return new File(getIssueRootDir(true), "small_pages");
    }

    public File getLayoutDir() {
        return new File(getIssueRootDir(true), "layout");
    }

    public File getZoomsDir() {
        return new File(getIssueRootDir(true), "zooms");
    }

    public File getPdfDir() {
        return new File(getIssueRootDir(true), "pdf");
    }

    public File getWhiteMastheadDir() {
        return new File(getIssueRootDir(true), "white-masthead");
    }

    public File getColorMastheadDir() {
        return new File(getIssueRootDir(true), "color-masthead");
    }

    public MyLibraryItem setProgressListener(ProgressListener pl) {
        progressListener = pl;
        return this;
    }

    public void clearProgressListener() {
        progressListener = null;
    }

    public int getProgress() {
        if (isFullyDownloaded()) {
            return 100;
        }

        return progress.get();
    }

    /**
     * The forced 100 means a fully downloaded item never reports partial progress; the listener is
     * read into a local once so a concurrent clearProgressListener cannot null it between the
     * check and the call.
     */
    public void setProgress(int p, boolean force) {
        if (isFullyDownloaded()) {
            p = 100;
        }

        if (p != progress.get() || force) {
            progress.set(p);
            ProgressListener listener = progressListener;
            if (listener != null) {
                listener.onProgressChanged(progress.get());
            }
        }

        // Runs on the first setProgress after the item became fully downloaded and stamps
        // createdDate once; later calls see it set and skip the store.
        if (isFullyDownloaded() && createdDate == null) {
            createdDate = new Date();
            DateFormatHolder.updateCreatedDate(this);
        }
    }

    public void markDownloaded() {
        setDownloaded(true);
    }

    /**
     * The issue id in the shared downloader's downloading set stops a second entry for the same
     * issue while the first is still inside this method; each non-empty URL goes to its own fixed
     * file name under the root, and the id is removed once every downloadFile call has returned.
     */
    public void downloadAdvertisements() {
        FileDownloader advertisementDownloaderBag = FileDownloader.instance;
        if (!advertisementDownloaderBag.downloading.contains(getIssueId())) {
            advertisementDownloaderBag.downloading.add(getIssueId());
            if (advertisement != null) {
                if (!TextUtils.isEmpty(advertisement.url)) {
                    advertisementDownloaderBag.downloadFile(new File(getIssueRootDir(true), "advertisement_bag"),
                            advertisement.url, false);
                }

                if (!TextUtils.isEmpty(advertisement.adviseUrl)) {
                    advertisementDownloaderBag.downloadFile(new File(getIssueRootDir(true), "advertisement_advice_bag"),
                            advertisement.adviseUrl, false);
                }
                if (!TextUtils.isEmpty(advertisement.unreadUrl)) {
                    advertisementDownloaderBag.downloadFile(new File(getIssueRootDir(true), "advertisement_unread_bag"),
                            advertisement.unreadUrl, false);
                }

                if (!TextUtils.isEmpty(advertisement.urlNewstand)) {
                    advertisementDownloaderBag.downloadFile(new File(getIssueRootDir(true), "advertisement_newstand_bag"),
                            advertisement.urlNewstand, false);
                }
                if (!TextUtils.isEmpty(advertisement.adviceUrlNewstand)) {
                    advertisementDownloaderBag.downloadFile(new File(getIssueRootDir(true), "advertisement_newstand_advice_bag"),
                            advertisement.adviceUrlNewstand, false);
                }
                if (!TextUtils.isEmpty(advertisement.unreadUrlNewstand)) {
                    advertisementDownloaderBag.downloadFile(new File(getIssueRootDir(true), "advertisement_newstand_unread_bag"),
                            advertisement.unreadUrlNewstand, false);
                }

                System.out.println(":::::::::: advertisement display is downloaded for " + getTitle());
            }
            advertisementDownloaderBag.downloading.remove(getIssueId());
        }
    }

    /**
     * A locked item never counts as fully downloaded, even with bit 1 set.
     */
    public boolean isFullyDownloaded() {
        return !isLocked && (getStateFlags() & 1) != 0;
    }

    public boolean isReady() {
        return isReady;
    }

    /**
     * The media check is the pdf when the item carries bit 0x80 and the device supports PDF,
     * otherwise the zooms; each other validator returns true when its bit is absent, so only
     * flagged parts are checked on disk.
     */
    public boolean isComplete() {
        boolean flag = (hasPdfFlag() && PdfDocument.isPDFSupported() ? isPdfValid() : isZoomsValid())
                && getIssueRootDir(false) != null
                && isThumbnailValid()
                && isPagesValid()
                && isLayoutValid()
                && isSmallPagesValid();
        return flag;
    }

    // bits: 1 fully downloaded, 2 pending, 4 thumbnail, 8 layout, 0x10 pages, 0x20 zooms,
    // 0x80 pdf, 0x100 and 0x1000 downloading, 0x800 small pages
    public int getStateFlags() {
        return stateFlags.get();
    }

    /**
     * An absent bit 4 means no thumbnail is expected, which counts as valid.
     */
    public boolean isThumbnailValid() {
        if ((getStateFlags() & 4) == 0) {
            return true;
        }

        File root = getIssueRootDir(false);
        if (root == null) {
            return false;
        }

        File thumbnail = getThumbnailDir();
        // Decoding at one quarter size is enough to prove the file is a readable image while using
        // less memory than a full decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        return thumbnail.exists() && BitmapFactory.decodeFile(thumbnail.getAbsolutePath(), options) != null;
    }

    public boolean isPagesValid() {
        if ((getStateFlags() & 0x10) == 0) {
            return true;
        }

        File root = getIssueRootDir(false);
        if (root == null) {
            return false;
        }

        File pages = getPagesDir();
        return pages.exists() && isZipValid(pages);
    }

    public boolean isSmallPagesValid() {
        if ((getStateFlags() & 0x800) == 0) {
            return true;
        }

        File root = getIssueRootDir(false);
        if (root == null) {
            return false;
        }

        File pages = getSmallPagesDir();
        return pages.exists() && isZipValid(pages);
    }

    public boolean isLayoutValid() {
        if (!hasLayoutFlag()) {
            return true;
        }

        File root = getIssueRootDir(false);
        if (root == null) {
            return false;
        }

        File layout = getLayoutDir();
        return layout.exists() && isZipValid(layout);
    }

    /**
     * The check runs whenever isTextSupported holds, so on a PDF-capable device the zooms file is
     * checked even without bit 0x20.
     */
    public boolean isZoomsValid() {
        if (!isTextSupported()) {
            return true;
        }

        File root = getIssueRootDir(false);
        if (root == null) {
            return false;
        }

        File zooms = getZoomsDir();
        return zooms.exists() && isZipValid(zooms);
    }

    /**
     * Unlike the other validators, a missing bit gives false here, and only the file's existence
     * is checked, not its content.
     */
    public boolean isPdfValid() {
        if (!hasPdfFlag()) {
            return false;
        }

        File root = getIssueRootDir(false);
        if (root == null) {
            return false;
        }

        File pdf = getPdfDir();
        return pdf.exists();
    }

    /**
     * Each failed part is deleted and loses both its own bit and bit 1; for example flags 0x1D
     * with a corrupt pages zip become 0x0C, and updateStateFlags can then set bit 1 again only if
     * the remaining bits still satisfy it.
     */
    public void removeInvalidFiles() {
        if (!isThumbnailValid()) {
            File thumbnail = getThumbnailDir();
            if (thumbnail.exists()) {
                thumbnail.delete();
            }

            stateFlags.set(
                    getStateFlags()
                            & ~4
                            & ~1);
        }

        if (!isPagesValid()) {
            File pages = getPagesDir();
            if (pages.exists()) {
                pages.delete();
            }

            stateFlags.set(
                    getStateFlags()
                            & ~0x10
                            & ~1);
        }

        if (!isSmallPagesValid()) {
            File pages = getSmallPagesDir();
            if (pages.exists()) {
                pages.delete();
            }

            stateFlags.set(
                    getStateFlags()
                            & ~0x800
                            & ~1);
        }

        if (!isLayoutValid()) {
            File layout = getLayoutDir();
            if (layout.exists()) {
                layout.delete();
            }

            stateFlags.set(
                    getStateFlags()
                            & ~8
                            & ~1);
        }

        if (!PdfDocument.isPDFSupported()) {
            if (!isZoomsValid()) {
                File zooms = getZoomsDir();
                if (zooms.exists()) {
                    zooms.delete();
                }

                stateFlags.set(
                        getStateFlags()
                                & ~0x20
                                & ~1);
            }
        } else {
            if (!isPdfValid()) {
                File pdf = getPdfDir();
                if (pdf.exists()) {
                    pdf.delete();
                }

                stateFlags.set(
                        getStateFlags()
                                & ~0x80
                                & ~1);
            }
        }

        updateStateFlags();
        // Set directly rather than through setProgress, so no listener hears the reset.
        progress.set(0);
    }

    /**
     * Bit 1 is only ever added here, never removed, and isReady is set alongside it; the flags
     * passed to DateFormatHolder drop the pending bit 2 while the in-memory value keeps it.
     */
    public void updateStateFlags() {
        if ((getStateFlags() & capabilityMask) == capabilityMask ||  // every required part is present
                ((getStateFlags() & capabilityMask) == (capabilityMask ^ 0x208) && !enableSmart) || // all but the 0x208 parts for a non-smart issue
                ((getStateFlags() & 4) == 4 && isLocked)) // Only thumbnail of locked issue
        {
            stateFlags.set(getStateFlags() | 1);
            // Complete, so ready to open: the issue loader's and the opener's waits end.
            isReady = true;
        }
        DateFormatHolder.updateState(internalId, getStateFlags() & ~2);
    }

    /**
     * Bit 0x40 alone also makes the item available offline, but a locked item never is.
     */
    public boolean isAvailableOffline() {
        return !isLocked && (isFullyDownloaded() || (getStateFlags() & 0x40) == 64);
    }

    /**
     * A cache hit needs the same length, modification time and path as when the file last opened
     * as a zip; otherwise the file is opened with ZipFile, which fails on a missing or unreadable
     * zip directory, and any Throwable gives false with no cache entry.
     */
    public boolean isZipValid(File zip) {
        boolean ret = false;

        final String key = zip.getAbsolutePath().toLowerCase();

        if (!zip.exists() || zip.length() == 0) {
            fileCache.remove(key);
            return false;
        }

        FileSnapshot fa = fileCache.get(key);
        // isFile is also required on a hit, so a directory at the path never reuses a cached
        // entry.
        if (fa != null
                && zip.exists()
                && zip.length() > 0
                && zip.isFile()
                && zip.length() == fa.length
                && zip.lastModified() == fa.lastModified
                && zip.getAbsolutePath().equalsIgnoreCase(fa.path)) return true;

        fileCache.remove(key);

        try {
            ZipFile zipFile = new ZipFile(zip);
            zipFile.close();
            ret = true;
            fileCache.put(key, new FileSnapshot(zip));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return ret;
    }

    /**
     * True on every PDF-capable device, otherwise only when the item has the zooms bit 0x20.
     */
    public boolean isTextSupported() {
        return PdfDocument.isPDFSupported() || (getStateFlags() & 0x20) != 0;
    }

    /**
     * Both branches leave bit 0x100 set, so isDownloading stays true after either call; only the
     * true branch adds 0x1000 and may post the event.
     */
    public void setDownloaded(boolean isDownloaded) {
        if (isDownloaded) {
            stateFlags.set(getStateFlags()
                    | 0x1000
                    | 0x100);
        } else {
            stateFlags.set((getStateFlags()
                    | 0x100)
                    & ~0x1000);
        }

        if (isDownloaded && busRegistrationPending) {
            EventBus.instance.events.b(new IssueDownloadedEvent(this));
            busRegistrationPending = false;
        }

        DateFormatHolder.updateState(internalId, getStateFlags());

        // Clears the pending bit 2 and dequeues the item if it was still queued.
        updateFlags();
    }

    /**
     * The item leaves the library and its stored row at once on the calling thread, while page
     * rows, files, stats, cache folders and the search entry are removed later on the task
     * executor.
     */
    public void deleteItem() {
        if (isUpdatePending()) {
            updateFlags();
        }
        AppContainer.getInstance().getMyLibrary().remove(this);
        DateFormatHolder.delete(this);
        final MyLibraryItem item = this;
        TaskExecutor.instance.execute(new TaskExecutor.CancellableTask("MyLibraryItem delete") {
            @Override
            public void run() {
                PagesTable.deletePages(item);
                IssueFiles.delete(item);
                IssueStatsQuery.delete(issueId);

                clearCache();
                StreamUtils.deleteRecursively(getCacheDir());
                AppContainer.getInstance().getSearch().remove(item);
            }
        });
    }

    public void deletePdfRanges() {
        File root = getIssueRootDir(true);

        if (!root.exists()) {
            return;
        }

        for (File f : root.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith("pdf_");
            }
        })) {
            // The delete call is an argument of String.format and runs before the log call, so it
            // happens however debug logging is set; moving it out of this line must keep the call.
            AppLog.debug("MyLibraryItem", String.format("delete pdf range for issue: %s ; file name: %s ; deleted: %s", getTitle(), f.getName(), f.delete()));
        }
    }

    // gives Observable of fully initialized index
    public v_2<Issue2> getArticleIndexAsync(final boolean force) {
        Callable<Issue2> callable = new Callable<Issue2>() {
            @Override
            public Issue2 call() throws Exception {
                // Every call refreshes displayTitle from the catalogue, even when the cached index
                // is reused.
                updateTitle();

                Issue2 index = articleIndex;
                if (index == null || force) {
                    // A failed load stores null and sets pageCount to 0, so the observable can
                    // emit null and the next call tries again.
                    Issue2 loaded = Issue2.load(MyLibraryItem.this);
                    articleIndex = loaded;
                    pageCount = loaded != null ? loaded.getPages().size() : 0;
                    index = articleIndex;
                }

                return index;
            }
        };
        v_2<Issue2> observable = new CallableObservable<>(callable, 1).z(a_2.b);
        return observable;
    }

    // gives whether article stats are loaded or not
    public boolean loadArticleStats(int... ids) {
        // No stats are fetched without a connection or a loaded index, for an unknown or offline
        // service, or when both commentsLoaded and isPreviewed are set.
        if (!NetworkUtils.isConnectedNow() || articleIndex == null) {
            return false;
        }

        boolean flag = commentsLoaded;
        boolean likeItFlag = isPreviewed;

        Service service = AppContainer.getInstance().getSessionStore().getService(serviceName);
        if (service == null || service.offline || (flag && likeItFlag)) {
            return false;
        }

        try {
            JsonElement response = (JsonElement) ArticleStatsApi.getArticleStats(service, getIssueId(), ids).e();

            if (response != null && response.isJsonArray()) {
                JsonArray json = response.getAsJsonArray();

                for (int i = 0; i < json.size(); i++) {
                    // The response is an array of objects, each with an "Articles" array whose
                    // entries are matched to articles by "RegionId"; unmatched region ids are
                    // skipped.
                    JsonArray articles = json.get(i).getAsJsonObject().getAsJsonArray("Articles");
                    for (int j = 0; j < articles.size(); j++) {
                        // The field is read afresh on each entry, so if it becomes null mid-loop
                        // the method returns false with the earlier articles already updated.
                        if (articleIndex == null) {
                            return false;
                        }
                        JsonObject jsonObject = articles.get(j).getAsJsonObject();
                        Article article = articleIndex.getArticle(jsonObject.getAsJsonPrimitive("RegionId").getAsString());
                        if (article != null) {
                            article.customTitle = jsonObject.getAsJsonPrimitive("ArticleId").getAsString();
                            // When commentsLoaded is set the count is stored as 0; likewise
                            // isPreviewed zeroes the LikeIt and HateIt values below.
                            if (!flag) {
                                article.layoutOffset = jsonObject.getAsJsonPrimitive("Comments").getAsInt();
                            } else {
                                article.layoutOffset = 0;
                            }

                            if (!likeItFlag) {
                                article.setLayoutSize(0,
                                        jsonObject.getAsJsonPrimitive("LikeIt").getAsInt(),
                                        jsonObject.getAsJsonPrimitive("HateIt").getAsInt());
                            } else {
                                article.setLayoutSize(0, 0, 0);
                            }
                        }
                    }
                }
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }

    /**
     * Built once from issueId, title, displayTitle and issuePages as they stand on the first call;
     * later changes to those fields are not seen unless issueInfo is set back to null.
     */
    public Issue getIssueInfo() {
        if (issueInfo == null) {
            Issue issue = new Issue(issueId, title);
            issue.language = displayTitle;
            issue.version = issuePages;
            issueInfo = issue;
        }

        return issueInfo;
    }

    public void queueDownload(boolean forceDownload) {
        // Precedence makes the last test (isFullyDownloaded && !forceDownload), so a downloading
        // or already queued item is never requeued, even when forced.
        if (isDownloading()
                || isUpdatePending()
                || isFullyDownloaded() && !forceDownload) {
            return;
        }

        // Off Wi-Fi with the Wi-Fi-only preference and no keep-offline setting, the item gets the
        // downloading bits through markDownloaded instead of the pending bit 2; either way its
        // internalId is enqueued.
        if (!isKeepOffline
                && !NetworkUtils.isWifiConnected()
                && AppContainer.getInstance().getPreferences().isDataAccessWifi()) {
            markDownloaded();
        } else {
            stateFlags.set(getStateFlags() | 2);
        }

        AppContainer.getInstance().rbGateway.enqueue(internalId);
    }

    public boolean isUpdatePending() {
        return (getStateFlags() & 2) != 0;
    }


    /**
     * True when either downloading bit, 0x1000 or 0x100, is set.
     */
    public boolean isDownloading() {
        return (getStateFlags() & 0x1000) != 0 || (getStateFlags() & 0x100) != 0;
    }

    /**
     * Deletes the whole issue root, parts included, but leaves stateFlags as they were.
     */
    public void clearCache() {
        File root = getIssueRootDir(false);
        if (root == null || !root.exists()) {
            return;
        }

        StreamUtils.deleteRecursively(root);
    }

    public void clearDownloadState() {
        clearDownloadFlags(true);
    }

    public void clearDownloadFlags(boolean forceDownload) {
        // Clears both downloading bits and stores the flags before queueDownload(true), which
        // otherwise would return at once because isDownloading would still hold.
        stateFlags.set(getStateFlags()
                & ~0x1000
                & ~0x100);
        DateFormatHolder.updateState(internalId, getStateFlags());
        queueDownload(true);
    }

    /**
     * Does nothing unless bit 2 is set; otherwise it drops the progress listener, dequeues by
     * issueTimestamp and stores the flags without the pending bit.
     */
    public void updateFlags() {
        if (!isUpdatePending()) {
            return;
        }

        clearProgressListener();
        AppContainer.getInstance().rbGateway.dequeue(issueTimestamp);
        stateFlags.set(getStateFlags() & ~2);
        DateFormatHolder.updateState(internalId, getStateFlags());
    }

    /**
     * Creates the subfolder on every call, so callers get an existing directory.
     */
    public File getSubDir(String path) {
        File cacheDir = getCacheDir();
        File dir = new File(cacheDir, path);
        dir.mkdirs();
        return dir;
    }

    /**
     * The preferred folder is used only with at least 100 MiB (104,857,600 bytes) free and a
     * readable, writable issue folder; otherwise cacheDir stays null and the root falls back to
     * the data directory.
     */
    public void initCacheDir() {
        cacheDir = null;

        File custom = AppContainer.getInstance().getPreferences().selectedDir;
        if (custom != null) {
            custom.mkdirs();
            if (!(StorageHelper.availableBytes(custom) < 100 * 1024 * 1024)) {
                File issue = getIssueDirIn(custom, true);
                if (issue.exists() && issue.canRead() && issue.canWrite()) {
                    cacheDir = issue;
                }
            }
        }
    }

    public final File getPageImageFile(String dir, boolean maximumQuality, int pageType, int width, int height) {
        // For id X, high quality, page type 2 and 300 by 400 the name is
        // ".X_hq_pt_2_w300_h400.jpg"; the subfolder is created but the image file is not.
        final String filename = new StringBuilder()
                .append(".")
                .append(getIssueId())
                .append(maximumQuality ? "_hq" : "")
                .append("_pt_")
                .append(pageType)
                .append("_w")
                .append(width)
                .append("_h")
                .append(height)
                .append(".jpg")
                .toString();

        File imageFile = new File(getSubDir(dir), filename);

        return imageFile;
    }

    public File getThumbnailFile(boolean maximumQuality, int pageType, int width, int height) {
        return getPageImageFile("thumbnail", maximumQuality, pageType, width, height);
    }

    public int getArchivedCount() {
        return archiveCount;
    }

    /**
     * Uses a "cache" folder inside cacheDir when it exists or can be made, otherwise the named
     * cache folder "issue/<id>".
     */
    public File getCacheDir() {
        if (cacheDir != null) {
            File ret = new File(cacheDir, "cache");
            if (ret.exists() || ret.mkdirs()) {
                return ret;
            }
        }
        return StorageHelper.getNamedCacheDir("issue/" + getIssueId());
    }

    public int getArchiveCount() {
        return archiveCount;
    }

    public String getIssueCode() {
        return getIssueInfo().getDatePart();
    }

    public String getFormattedDate(String pattern, Locale locale) {
        return getIssueInfo().formatDate(pattern, locale);
    }

    public Long getIssueTimestamp() {
        return issueTimestamp;
    }

    public String getIssueId() {
        return issueId;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * The field changes at once; the stats update for the new page runs later on the task
     * executor.
     */
    public void setCurrentPageNumber(int currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
        TaskExecutor.instance.execute(new StatsUpdateTask(this, "MyLibraryItem setCurrentPageNumber", currentPageNumber));
    }

    public boolean wasOpened() {
        return isOpened || lastOpenedDate != null;
    }

    public boolean isRightToLeft() {
        return rightToLeft;
    }

    /** The issue of this item (the layout's metadata reads it under this name). */
    public Issue getIssue() {
        return getIssueInfo();
    }

    public void loadTitle() {
        updateTitle();
    }

    /**
     * An empty catalogue title counts as missing, so defaultTitle is used, which may itself be
     * null.
     */
    public void updateTitle() {
        com.evsanor.pressreader.android.core.catalog.Newspaper newspaper =
                AppContainer.getInstance().getCatalog().findByCid(getCid());
        String newTitle;
        if (newspaper != null && !TextUtils.isEmpty(newspaper.title)) {
            newTitle = newspaper.title;
        } else {
            newTitle = defaultTitle;
        }
        displayTitle = newTitle;
    }

    @Override
    public boolean hasSupplements() {
        return false;
    }

    @Override
    public String getSchedule() {
        return scheduleText;
    }

    public int getFirstPage() {
        return startPage;
    }

    public int getStartPage() {
        return startPage;
    }

    @Override
    public String getServiceName() {
        return this.serviceName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getCid() {
        return getIssueInfo().getYear();
    }

    @Override
    public String getPreviewUrl() {
        return null;
    }

    @Override
    public Date getIssueDate() {
        return getIssueInfo().getDate();
    }

    @Override
    public boolean getEnableSmart() {
        return enableSmart;
    }

    // the issue version is stored at positions 18-19 of the issue id
    @Override
    public int getIssueVersion() {
        // An id shorter than 20 characters throws StringIndexOutOfBoundsException and non-digits
        // there throw NumberFormatException; an id whose 19th and 20th characters are "03" gives
        // 3.
        return Integer.parseInt(issueId.substring(18, 20));
    }

    @Override
    public boolean isFree() {
        return false;
    }

    @Override
    public String getExpungeVersion() {
        return expungeVersion;
    }

    public String getOrigin() { return origin; }

    public String buildPageUrl(int pageWidth) {
        // Returns null when the service is unknown or gives no thumbnail base URL.
        String imageUrl = null;
        Service service = AppContainer.getInstance().getSessionStore().getService(serviceName);
        if (service != null) {
            imageUrl = (String) ImageUrlService.getThumbnailUrl(service).e();
        }
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        StringBuilder path = new StringBuilder();
        // Locale.US keeps the numbers in ASCII digits whatever the device language; the width is
        // rounded by SizeRounder before it goes in, and page is always 1.
        path.append(String.format(Locale.US, "?cid=%s&page=1&date=%s&v=%d&width=%d",
                getCid(), getIssueCode(), getIssueVersion(), SizeRounder.nearestStepDp(pageWidth)));
        // The ver parameter is added only for a non-empty expungeVersion other than "0".
        if (!TextUtils.isEmpty(expungeVersion) && !"0".equals(expungeVersion)) {
            path.append("&ver=").append(expungeVersion);
        }
        return imageUrl + path.toString();
    }

    @Override
    public String toString() {
        return String.format("%s (%s)", getTitle(), getIssueId());
    }

    @Override
    public boolean isRadioSupported() {
        // All six local checks must pass before either permission path is consulted.
        boolean supported = !AppContainer.getInstance().getSettings().general.restricted
                && AppContainer.getInstance().getSettings().smart.radioEnabled
                && enableSmart
                && languageSupport == 1
                && layoutVersion > 0
                && radioStatus == 0;
        Service service = AppContainer.getInstance().getSessionStore().getService(serviceName);
        // When the preference allows radio, the service and its clips setting are not consulted at
        // all.
        return supported
                && (AppContainer.getInstance().getPreferences().isRadioAllowed()
                || (AppContainer.getInstance().getClips().isEnabled(service) && !service.offline));
    }

    public boolean isRecent() {
        if (createdDate == null) {
            return false;
        }

        if (publishDate == null) {
            return false;
        }

        // The window is 365 days, 31,536,000,000 ms; a createdDate later than publishDate gives a
        // negative difference and counts as recent.
        return publishDate.getTime() - createdDate.getTime() < 365L * 24 * 60 * 60 * 1000L;
    }

    public boolean hasLayoutFlag() {
        return (getStateFlags() & 8) != 0;
    }

    public boolean hasPdfFlag() {
        return (getStateFlags() & 0x80) != 0;
    }

    // The item's row in my_library_items, as MyLibraryCatalog reads and writes it.

    /** An advertised (free, sponsored) copy; cleanup and expiry treat it apart from purchases. */
    public boolean advice;
    /** Added from the user's selected sources rather than opened by the user. */
    public boolean fromSelectedSources;
    /** -1 until filled from the row or the catalog. */
    public int languageSupport = -1;
    /** -1 until filled from the row or the catalog. */
    public int backgroundColor = -1;
    public int layoutVersion;
    public int width;
    public int height;
    public long messageId;
    public long messageDate;
    public long sentTime;
    public Date downloadDate;

    /**
     * Makes the first page of the named section the current page; an unknown section leaves the
     * page as it is.
     */
    public void setCurrentSection(String section) {
        // The first page in getPages order whose section or sectionName matches wins; with no
        // index or a null name nothing changes.
        if (articleIndex == null || section == null) {
            return;
        }
        for (app.article.ItemRef page : articleIndex.getPages()) {
            if (section.equals(page.section) || section.equals(page.sectionName)) {
                setCurrentPageNumber(page.pageNumber);
                return;
            }
        }
    }

    /** isRightToLeft under the name the reader's navigation panel calls. */
    public boolean isRtl() {
        return isRightToLeft();
    }

    /** Sharing flags of the issue, as the library list gives them ("1" sets them). */
    public boolean isLayoutRequired;
    public boolean instapaperDisabled;
    public boolean onenoteDisabled;

    // The library row's further columns, as the catalogue reads and stores them.
    public final java.util.List<String> licenseUrls = new java.util.ArrayList<>();
    public String certificate;
    public int soundDisabled;
    public boolean smartflowDisabled;
    public boolean bookmarksRestricted;
    public boolean pagePrintingDisabled;
    public boolean articlePrintingDisabled;
    public boolean commentsDisabled;
    public boolean articleEmailSharingDisabled;
    public boolean diggitDisabled;
    public boolean deliciousDisabled;
    public boolean facebookDisabled;
    public boolean twitterDisabled;
    public boolean livejournalDisabled;
    public boolean wordpressDisabled;
    public int encType;
    public String supplementName;
    public String parentCid;
    public int disabledFeatures;
    public String additionalRawData;

    /** Queued for download and not yet taken (bit 2). */
    public boolean hasPendingDownload() {
        return isUpdatePending();
    }

    /** The issue's small pages (flag 0x800), under the name the page slider reads them by. */
    public File getPdfFile() {
        return getSmallPagesDir();
    }

    /** The issue's small pages (flag 0x800), under the name their downloader writes them by. */
    public File getPageDir() {
        return getSmallPagesDir();
    }

    /**
     * Downloading because the reader asked for it (a cover's cloud or download icon), so its
     * "Open" notification shows (DownloadProgressListener); the issue loader clears it for an
     * issue it fetches to open.
     */
    public boolean isActive;

    /** Loaded means ready to open (isReady). */
    public boolean isLoaded() {
        return isReady();
    }
    /**
     * The activation request URLs the library list gives for the issue; any one identifies it.
     * The same list as licenseUrls, which the library keeps in its license_urls column, so the
     * issue can be activated again after a restart.
     */
    public final java.util.List<String> pageIds = licenseUrls;

    /** The cover as last decoded for display; null until someone shows it. */
    public android.graphics.Bitmap thumbnailBitmap;

    /** Decodes the downloaded thumbnail again, so a shown cover picks up a fresh download. */
    public void reloadThumbnail() {
        // Decodes at full size, unlike isThumbnailValid; a missing or undecodable file leaves
        // thumbnailBitmap null.
        File thumbnail = getThumbnailDir();
        thumbnailBitmap = thumbnail.exists() ? BitmapFactory.decodeFile(thumbnail.getAbsolutePath()) : null;
    }
    /** The issue's downloaded cover image, as the article header shows it. */
    public File getFile() {
        return getThumbnailDir();
    }

    /** The issue's downloaded cover image. */
    public File getThumbnailFile() {
        return getThumbnailDir();
    }

    /** Sets the page being read; same as setCurrentPageNumber. */
    public void setCurrentPage(int page) {
        setCurrentPageNumber(page);
    }

    /** The state bits changed: completeness is worked out again and the bits are stored. */
    public void onStateChanged() {
        updateStateFlags();
    }

    /** The white masthead image downloaded for the cover. */
    public File getWhiteCoverFile() {
        return getWhiteMastheadDir();
    }

    /** The colour masthead image downloaded for the cover. */
    public File getColorCoverFile() {
        return getColorMastheadDir();
    }

    /**
     * The server refused activation (status ActivationFailed or ServerError): the issue is locked,
     * so no content is downloaded or opened for it.
     */
    public void markFailed() {
        // Only sets isLocked: isFullyDownloaded and isAvailableOffline then report false, while
        // updateStateFlags can still set bit 1 from the thumbnail bit alone.
        isLocked = true;
    }

    /** The current page as an index from 0 (page numbers start at 1). */
    public int getCurrentPage() {
        // Page number 1 gives index 0; a page number of 0 would give -1.
        return currentPageNumber - 1;
    }
}
