/*
 * Download part for an item's index file: the outer downloader's Downloader machinery runs the
 * fetch, and this part only names the target file.
 */
package app.library.parse;

import java.io.File;

public class ArchiveDownloader extends MyLibraryItemDownloader.Downloader {

    public final MyLibraryItemDownloader outer;

    public ArchiveDownloader(MyLibraryItemDownloader ctx, int flags, boolean cacheable, int priority, int estimatedSize_MB) {
        ctx.super(flags, cacheable, priority, estimatedSize_MB);
        this.outer = ctx;
    }

    @Override
    public File getFile() {
        return outer.item.getIndexFile();
    }
}
