/*
 * Download part targeting the item's zooms directory, relying on the owning item downloader's
 * Downloader base for queuing, progress and completion.
 */
package app.library.parse;

import java.io.File;

public class TextDownloader extends MyLibraryItemDownloader.Downloader {

    public final MyLibraryItemDownloader outer;

    public TextDownloader(MyLibraryItemDownloader ctx, int flags, boolean cacheable, int priority, int estimatedSize_MB) {
        ctx.super(flags, cacheable, priority, estimatedSize_MB);
        this.outer = ctx;
    }

    @Override
    public File getFile() {
        return outer.item.getZoomsDir();
    }
}
