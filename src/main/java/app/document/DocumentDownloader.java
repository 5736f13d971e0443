/*
 * Starts the download of a library document's PDF. start() first checks the lock flag and the
 * network, then works while holding the shared downloaders list. It builds one URL from the
 * received config and the document's first format, queues this item's DownloadTarget with it and
 * starts every listed downloader. The target writes into the document's issue directory and clears
 * the document's stored PDF ranges when it starts.
 */
package app.document;

import app.library.parse.MyLibraryItemDownloader;
import app.logging.AppLog;

import smartflow.SmartFlowConfig;

import java.io.File;

import app.access.NetworkUtils;
import app.access.TaskExecutor;

public class DocumentDownloader extends MyLibraryItemDownloader {
    public final DocumentLibraryItem document;
    /**
     * There is one target per downloader instance; start() adds another URL to this target's list
     * each time it gets past the config check.
     */
    public Downloader target = new DownloadTarget(this, 128, false, 1, 60);

    public DocumentDownloader(DocumentLibraryItem item, TaskExecutor executor) {
        super(item, executor);
        document = item;
    }

    @Override
    public void start() {
        AppLog.debug("MyLibraryDocumentItemDownloader", "start " + document);
        if (document.isLocked) {
            return;
        }
        // A download goes ahead only for keep-offline items or when the network is not
        // mobile-only; otherwise start() does nothing.
        if (document.isKeepOffline || !NetworkUtils.isMobileOnly()) {
            synchronized (downloaders) {
                String serviceUrl;
                // Thumbnail and cover are loaded only while flag bit 4 is clear.
                if ((getFlags() & 4) == 0) {
                    startWidgetThumbnail();
                    loadCover();
                }
                // Nothing is added until the config has been received; only the first format's
                // content id is used.
                if (SmartFlowConfig.getInstance().getValue() == null) {
                    return;
                }
                serviceUrl = SmartFlowConfig.getInstance().getValue().baseUrl;
                target.urls.add(String.format("%s%s", new Object[]{serviceUrl, document.requireDocument().getFormats().get(0).getContentId()}));
                // With flag bit 128 set, the target is taken out of the list instead of added; the
                // contains check keeps it from being listed twice.
                if ((getFlags() & 128) == 0) {
                    if (!downloaders.contains(target)) {
                        downloaders.add(target);
                    }
                } else {
                    removeDownloader(target);
                }
                // Every downloader in the shared list is started, not only this target, so entries
                // added earlier also run.
                for (Downloader downloader : downloaders) {
                    downloader.startDownload();
                }
            }
        }
    }

    public class DownloadTarget extends Downloader {
        public final DocumentDownloader owner;

        public DownloadTarget(DocumentDownloader downloader, int flags, boolean legacyThumb, int weight, int size) {
            super(flags, legacyThumb, weight, size);
            owner = downloader;
        }

        @Override
        public File getFile() {
            return new File(owner.document.getIssueRootDir(true), "pdf");
        }

        @Override
        public void onStarted() {
            owner.document.deletePdfRanges();
        }
    }

}
