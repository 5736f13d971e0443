// Stands in for Firebase Crashlytics' CrashlyticsBackgroundWorker under its obfuscated name: runs submitted work one at a time off the caller's thread.
package h8;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class g_2 {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Crashlytics Exception Handler");
        thread.setDaemon(true);
        return thread;
    });

    /** submit. */
    public <T> Future<T> b(Callable<T> callable) {
        return executor.submit(callable);
    }
}
