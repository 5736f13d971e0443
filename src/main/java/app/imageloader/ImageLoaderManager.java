/*
 * Runs image tasks on a thread pool and keeps at most one active task per view. The overridden
 * execute cancels whatever task is already mapped to the new task's view key, records the new task
 * and queues it, and afterExecute frees the key. getInstance hands out one shared manager, created
 * lazily under double-checked locking on a volatile field. hashKey turns image urls into compact
 * cache file names.
 */
package app.imageloader;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.access.TaskExecutor;

public class ImageLoaderManager extends TaskExecutor {

    /**
     * Keys come from ImageTask.getViewKey, which is the view's hashCode, or the task's own when
     * its view is gone.
     */
    public final ConcurrentMap<Integer, ImageTask> activeTasks = new ConcurrentHashMap<>();
    public static volatile ImageLoaderManager instance;

    public enum ResizeMode {
        None,
        Width,
        Height
    }

    // How a loaded image is changed before it is shown; None leaves it as loaded.
    public enum Transformation {
        None
    }

    public ImageLoaderManager(String name) {
        super("ImageLoaderManager-" + name,
                TaskExecutor.corePoolSize * 2 + 1,
                TaskExecutor.corePoolSize * 4 + 1);

        // This replaces the executor set up by the superclass constructor with a fixed pool of
        // corePoolSize*2 threads and a queue bounded at 128. Once that queue is full,
        // ThreadPoolExecutor's default policy rejects further tasks with
        // RejectedExecutionException.
        executor = new ThreadPoolExecutor(corePoolSize * 2, corePoolSize * 2,
                1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(128), new NamedThreadFactory("ImageLoaderManager-" + name)) {

            @Override
            public void afterExecute(Runnable r, Throwable t) {
                // Every Runnable given to this executor must be an ImageTask, or the cast fails.
                ImageTask task = (ImageTask) r;
                activeTasks.remove(task.getViewKey());
                super.afterExecute(r, t);
            }

            @Override
            public void execute(Runnable command) {
                ImageTask task = (ImageTask) command;

                // The old task is cancelled before the new one is recorded and queued, so only the
                // newest request for a view is allowed to post.
                ImageTask oldTask = activeTasks.get(task.getViewKey());
                ImageLoaderManager.this.cancelTask(oldTask);
                activeTasks.put(task.getViewKey(), task);
                super.execute(task);
            }
        };
    }

    @Override
    public void shutdown() {
        // shutdown lets already queued tasks run, so they may still finish after the map is
        // cleared.
        executor.shutdown();
        activeTasks.clear();
    }

    public static ImageLoaderManager getInstance() {
        //noinspection DoubleCheckedLocking
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager("Default");
                }
            }
        }
        return instance;
    }

    public static String hashKey(String imageUrl) {
        final String regex = "http://[^/]+/";
        final String replace = "/";
        String _key = imageUrl.replaceAll(regex, replace);

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        digest.update(_key.getBytes());
        return new BigInteger(digest.digest()).abs().toString(36);
    }
    /** Cancels a view's earlier image task when a new one is queued for it; null is ignored. */
    public void cancelTask(ImageTask task) {
        cancel(task);
    }
}
