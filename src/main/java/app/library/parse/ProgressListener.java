/*
 * Progress callback of one download part: it stores the byte counts on its Downloader, then
 * recomputes the whole item's percentage with getProgress and pushes it to the item.
 */
package app.library.parse;

import downloads.Download;

public final class ProgressListener implements Download.ProgressCallback {

    public final MyLibraryItemDownloader.Downloader downloader;

    public ProgressListener(MyLibraryItemDownloader.Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void onProgress(long downloadedBytes, long totalBytes) {
        downloader.downloadedBytes = downloadedBytes;
        downloader.totalBytes = totalBytes;
        MyLibraryItemDownloader owner = downloader.getOwner();
        owner.item.setProgress(owner.getProgress(), false);
    }
}
