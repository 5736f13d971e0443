/*
 * Download part for the item's PDF directory. When started, it drops the stored PDF page ranges
 * and schedules one first-page rendering task, unless a download is still pending or a task is
 * already held.
 */
package app.library.parse;

import app.access.TaskExecutor;

import java.io.File;

public class FirstPageDownloader extends MyLibraryItemDownloader.Downloader {

    public final MyLibraryItemDownloader outer;

    public FirstPageDownloader(MyLibraryItemDownloader ctx, int flags, boolean cacheable, int priority, int estimatedSize_MB) {
        ctx.super(flags, cacheable, priority, estimatedSize_MB);
        this.outer = ctx;
    }

    @Override
    public File getFile() {
        return outer.item.getPdfDir();
    }

    @Override
    public void onStarted() {
        outer.item.deletePdfRanges();

        MyLibraryItemDownloader ctx = this.outer;

        // The null check only avoids building a needless task; the compareAndSet below decides if
        // two threads race, so only the winner's task is executed.
        if (!ctx.item.hasPendingDownload()
                && ctx.firstPageTask.get() == null) {

            TaskExecutor.CancellableTask generatePDFFirstPageTask = new FirstPageTask(ctx, "Generate first page");

            if (ctx.firstPageTask.compareAndSet(null, generatePDFFirstPageTask))
                TaskExecutor.instance.execute(generatePDFFirstPageTask);
        }
    }

}
