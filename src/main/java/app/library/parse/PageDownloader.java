/*
 * Download part targeting the item's page directory; everything except the destination comes from
 * the owning item downloader's shared Downloader base.
 */
package app.library.parse;

import java.io.File;

public class PageDownloader extends MyLibraryItemDownloader.Downloader {

    public final MyLibraryItemDownloader outer;

    public PageDownloader(MyLibraryItemDownloader ctx, int flags, boolean cacheable, int priority, int estimatedSize_MB) {
        ctx.super(flags, cacheable, priority, estimatedSize_MB);
        this.outer = ctx;
    }

    @Override
    public File getFile() {
        return outer.item.getPageDir();
    }
}
