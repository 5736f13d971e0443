/*
 * Represents an uploaded document as a MyLibraryItem. It holds the parsed Document model and its
 * JSON form, and answers the library's title, id, page and URL queries from that model. Download
 * state is kept in bit flags that are saved through DateFormatHolder.saveState after each change.
 * queueDownload sets the pending bit and enqueues the internal id on the gateway; setDownloaded
 * and clearDownloadFlags switch the downloaded bits, and updateFlags clears the pending bit. The
 * page index is built on first request by PageListLoader on the io scheduler, and the Issue view
 * is built by InfoInitializer on first use.
 */
package app.document;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.publications.model.Document;
import com.squareup.moshi.Moshi;

import app.article.Issue;
import app.article.Issue2;
import app.device.AppPreferences;
import app.di.AppContainer;

import smartflow.SmartFlowConfig;

import app.rx.EventBus;

import gl.BehaviorSubject;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import jk.v_2;

import kotlin.Lazy;

import kotlin.LazyKt;

import rb.IssueDownloadedEvent;

import kotlin.jvm.internal.Intrinsics;

import app.access.NetworkUtils;
import app.access.TaskExecutor;

import singles.CallableObservable;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import io.reactivex.schedulers.Schedulers;

import persistence.DateFormatHolder;
import app.library.db.IssueStatsQuery;

import streams.StreamUtils;

import pages.store.PagesTable;
import hc.IssueFiles;

public final class DocumentLibraryItem extends MyLibraryItem {

    /**
     * This stays null when the JSON constructor fails to parse; every getter that reaches it
     * through requireDocument then throws.
     */
    public Document document;
    /**
     * Holds a DocumentItemInfo that InfoInitializer creates on the first getIssueInfo call.
     */
    public final Lazy itemInfo;



    @Override
    public String getIssueId() {
        return "doc_id_" + requireDocument().getId();
    }



    @Override
    public Long getIssueTimestamp() {
        // The document id and owner id are joined as text, not added: id 12 and owner 34 give
        // 1234. Long.valueOf throws NumberFormatException if the joined text is not a valid long.
        return Long.valueOf(String.format("%s%s", new Object[]{requireDocument().getId(), requireDocument().getOwnerId()}));
    }

    @Override
    public String getDefaultTitle() {
        return "";
    }

    @Override
    public int getIssueVersion() {
        return 0;
    }

    @Override
    public String getOrigin() {
        return "";
    }

    @Override
    public int getPageCount() {
        List<Document.Format.Page> pages;
        int count = 0;
        // The count is cached in pageCount, but a result of zero is not remembered, so a zero
        // count is worked out again on every call.
        if (this.pageCount == 0) {
            Document.Format format = null;
            List<Document.Format> formats = requireDocument().getFormats();
            if (formats != null) {
                // first format that is not an empty page list
                Iterator<Document.Format> it = formats.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        // A list whose formats all have empty pages yields zero.
                        format = null;
                        break;
                    }
                    format = it.next();
                    // The loop also stops on a null format or a null page list, and both end as a
                    // count of zero below. Example: formats with 0 and then 3 pages give 3.
                    if (format == null || (pages = format.getPages()) == null || pages.size() != 0) {
                        break;
                    }
                }
            }
            if (format != null) {
                List<Document.Format.Page> formatPages = format.getPages();
                if (formatPages != null) {
                    count = formatPages.size();
                }
            }
            this.pageCount = count;
        }
        return this.pageCount;
    }

    @Override
    public String getServiceName() {
        return "";
    }

    @Override
    public String buildPageUrl(int pageNumber) {
        String baseUrl;
        BehaviorSubject<SmartFlowConfig> instance = SmartFlowConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "SmartFlowConfig.getInstance()");
        SmartFlowConfig configuration = instance.getValue();
        if (configuration != null) {
            baseUrl = configuration.baseUrl;
        } else {
            baseUrl = null;
        }
        // Returns null when no config has been received or its base URL is empty; the thumbnail
        // image id is read only after this check passes.
        if (!TextUtils.isEmpty(baseUrl)) {
            return com.facebook.b_2.a(new Object[]{baseUrl, requireDocument().getThumbnail().getImageId()}, 2, "%s%s", "java.lang.String.format(format, *args)");
        }
        return null;
    }

    @Override
    public int getFirstPage() {
        // The first-page slot carries the thumbnail's width.
        return requireDocument().getThumbnail().getWidth().intValue();
    }

    @Override
    public int getArchivedCount() {
        // The archived-count slot carries the thumbnail's height.
        return requireDocument().getThumbnail().getHeight().intValue();
    }

    @Override
    public Issue getIssueInfo() {
        return (Issue) this.itemInfo.getValue();
    }

    @Override
    public String getCid() {
        return String.valueOf(requireDocument().getId());
    }

    @Override
    public String getTitle() {
        return requireDocument().getTitle();
    }

    @Override
    public boolean isRightToLeft() {
        // The match is case-sensitive: only exactly "RTL" gives true, and a null direction gives
        // false.
        return Intrinsics.areEqual(requireDocument().getReadingDirection(), "RTL");
    }

    @Override
    public v_2<Issue2> getArticleIndexAsync(boolean refresh) {
        // PageListLoader builds the page list once and stores it on articleIndex, so later
        // subscriptions get the same object.
        return new CallableObservable<>(new PageListLoader(this), 1).z(Schedulers.io());
    }

    @Override
    public void markDownloaded() {
        setDownloaded(true);
    }

    @Override
    public void setDownloaded(boolean downloaded) {
        int flags = getStateFlags();
        if (downloaded) {
            // Downloaded sets bits 4096 and 256; flags 2 become 4354.
            stateFlags.set(flags | 4096 | 256);
        } else {
            // Not downloaded still sets bit 256 but clears bit 4096, since -4097 keeps every bit
            // except 4096: flags 4098 become 258.
            stateFlags.set((flags | 256) & -4097);
        }
        if (downloaded) {
            // Only the change to downloaded posts an IssueDownloadedEvent; in both cases the new
            // flags are saved under internalId before updateFlags runs.
            EventBus.instance.channel.post(new IssueDownloadedEvent(this));
        }
        DateFormatHolder.saveState(this.internalId, getStateFlags());
        updateFlags();
    }

    @Override
    public void deleteItem() {
        final MyLibraryItem item = this;
        // A pending update is cleared first, so the item is dequeued from the gateway before it
        // leaves the library.
        if (isUpdatePending()) {
            updateFlags();
        }
        // Removal from the library and unregistering happen at once on the caller's thread. Page,
        // file, stats, cache and search cleanup run later in a background task, which reaches the
        // item through the final local.
        AppContainer.getInstance().getMyLibrary().remove(this);
        DateFormatHolder.unregister((MyLibraryItem) this);
        TaskExecutor.instance.execute(new TaskExecutor.CancellableTask("MyLibraryItem delete") {

            @Override
            public void run() {
                PagesTable.deletePages(item);
                IssueFiles.delete(item);
                IssueStatsQuery.clearStats(DocumentLibraryItem.this.issueId);
                DocumentLibraryItem.this.clearCache();
                StreamUtils.deleteRecursively(DocumentLibraryItem.this.getCacheDir());
                AppContainer.getInstance().getSearch().removeItem(item);
            }
        });
    }

    @Override
    public void clearProgressListener() {
        this.progressListener = null;
    }

    @Override
    public void queueDownload(boolean z) {
        // Nothing happens while a download runs or an update is pending; a fully downloaded item
        // is queued again only when z is true.
        if (!isDownloading() && !isUpdatePending() && (!isFullyDownloaded() || z)) {
            // For keep-offline items or on Wi-Fi, pending bit 2 is set. Off Wi-Fi, the Wi-Fi-only
            // data preference marks the item downloaded instead of pending. In every branch the
            // internal id is then enqueued.
            if (this.isKeepOffline || NetworkUtils.isWifiConnected()) {
                stateFlags.set(getStateFlags() | 2);
            } else {
                AppPreferences ui = AppContainer.getInstance().getPreferences();
                Intrinsics.checkNotNullExpressionValue(ui, "ServiceLocator.getInstance().userSettings");
                if (ui.isDataAccessWifi()) {
                    setDownloaded(true);
                } else {
                    stateFlags.set(getStateFlags() | 2);
                }
            }
            AppContainer.getInstance().rbGateway.enqueue(this.internalId);
        }
    }

    @Override
    public void clearDownloadState() {
        clearDownloadFlags(true);
    }

    @Override
    public void clearDownloadFlags(boolean clearPendingUpdate) {
        // Clears bits 4096 and 256 in one step, saves the flags, then asks for a forced
        // re-download through queueDownload(true).
        stateFlags.set((getStateFlags() & -4097) & -257);
        DateFormatHolder.saveState(this.internalId, getStateFlags());
        queueDownload(true);
    }

    @Override
    public MyLibraryItem setProgressListener(MyLibraryItem.ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    @Override
    public void updateFlags() {
        // This acts only when an update is pending. It drops the progress listener, dequeues by
        // issueTimestamp, clears bit 2 (-3 keeps every other bit) and saves the flags.
        if (isUpdatePending()) {
            this.progressListener = null;
            AppContainer.getInstance().rbGateway.dequeue(this.issueTimestamp);
            stateFlags.set(getStateFlags() & -3);
            DateFormatHolder.saveState(this.internalId, getStateFlags());
        }
    }

    /**
     * Intrinsics throws UninitializedPropertyAccessException when the document was never set, so a
     * null is never returned.
     */
    public final Document requireDocument() {
        Document current = this.document;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("document");
        }
        return current;
    }

    public static final class PageListLoader<V> implements Callable<Issue2> {

        final DocumentLibraryItem owner;

        public PageListLoader(DocumentLibraryItem documentLibraryItem) {
            this.owner = documentLibraryItem;
        }

        @Override
        public final Issue2 call() {
            // The first call builds and loads a DocumentPageList and stores it on the owner; later
            // calls return the stored list.
            if (this.owner.articleIndex == null) {
                DocumentPageList pageList = new DocumentPageList(this.owner);
                pageList.loadPages();
                this.owner.articleIndex = pageList;
            }
            return this.owner.articleIndex;
        }
    }

    static final class InfoInitializer extends Lambda<DocumentItemInfo> implements Function0<DocumentItemInfo> {

        final DocumentLibraryItem owner;

        public InfoInitializer(DocumentLibraryItem documentLibraryItem) {
            super(0);
            this.owner = documentLibraryItem;
        }

        @Override
        public final DocumentItemInfo invoke() {
            return new DocumentItemInfo(this.owner);
        }
    }

    public DocumentLibraryItem(String data) {
        // The Lazy is set up before parsing, so it exists even when the JSON cannot be read.
        this.itemInfo = LazyKt.lazy(new InfoInitializer(this));
        this.catalogEntry = Newspaper.PublicationType.Document;
        this.pendingToken = data;
        this.capabilityMask = 132;
        try {
            // Parses the JSON kept in pendingToken into the Document. A JSON null fails
            // checkNotNull. On IOException the stack trace is printed and document, issueId, title
            // and pageCount stay unset, but the flags are still reset below.
            Object fromJson = new Moshi.Builder().build().adapter(Document.class).fromJson(data);
            Intrinsics.checkNotNull(fromJson);
            this.document = (Document) fromJson;
            this.issueId = getIssueId();
            this.title = getTitle();
            this.pageCount = getPageCount();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every item starts with all state flags cleared, whichever constructor built it.
        this.stateFlags.set(0);
    }

    public DocumentLibraryItem(Document document) {
        this.itemInfo = LazyKt.lazy(new InfoInitializer(this));
        this.catalogEntry = Newspaper.PublicationType.Document;
        this.document = document;
        // The library's table and the Kotlin readers read the fields (issueId, title, pageCount)
        // where this item answers through its getters.
        this.issueId = getIssueId();
        this.title = getTitle();
        this.pageCount = getPageCount();
        // The model is turned back into JSON, so both constructors leave the same form in
        // pendingToken.
        this.pendingToken = new Moshi.Builder().build().adapter(Document.class).toJson(document);
        this.capabilityMask = 132;
        this.stateFlags.set(0);
    }
    /** The key the library stores the document under. */
    public String getItemId() {
        return getIssueId();
    }
}
