/*
 * Download part for the item's layout directory. On start it sets state bit 0x400, persists the
 * flags, and queues a SearchTask on the shared TaskExecutor instance to index the item for search.
 */
package app.library.parse;

import app.access.TaskExecutor;

import java.io.File;

public class SearchDownloader extends MyLibraryItemDownloader.Downloader {

    public final MyLibraryItemDownloader outer;

    public SearchDownloader(MyLibraryItemDownloader ctx, int flags, boolean cacheable, int priority, int estimatedSize_MB) {
        ctx.super(flags, cacheable, priority, estimatedSize_MB);
        this.outer = ctx;
    }

    @Override
    public File getFile() {
        return outer.item.getLayoutDir();
    }

    @Override
    public void onStarted() {
        MyLibraryItemDownloader ctx = this.outer;

        ctx.item.stateFlags.set(ctx.getFlags() | 0x400);
        ctx.item.updateStateFlags();

        TaskExecutor taskExecutor = TaskExecutor.instance;

        taskExecutor.execute(new SearchTask(ctx, "MylibraryItemDownloader searchRunnable"));
    }
}
