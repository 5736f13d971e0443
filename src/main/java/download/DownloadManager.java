/*
 * Holds the shared download thread pool and the set of registered library item downloaders.
 */
package download;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.access.TaskExecutor;

import app.library.parse.MyLibraryItemDownloader;

public class DownloadManager {

    /**
     * Four fixed threads take tasks from a priority queue, so queued Runnables must be Comparable
     * or the queue throws ClassCastException.
     */
    public final TaskExecutor executor = new TaskExecutor(
            "DownloadManager",
            new ThreadPoolExecutor(
                    4,
                    4,
                    1L,
                    TimeUnit.SECONDS,
                    new PriorityBlockingQueue<Runnable>(),
                    new TaskExecutor.NamedThreadFactory("DownloadManager") {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = super.newThread(r);
                            // Workers run at minimum thread priority, so downloads yield CPU to
                            // other threads.
                            t.setPriority(Thread.MIN_PRIORITY);
                            return t;
                        }
                    }
            )
    );
    public final androidx.collection.ArraySet<MyLibraryItemDownloader> listeners = new androidx.collection.ArraySet<>();
}
