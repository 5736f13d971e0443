/*
 * Runs tasks on a pool whose core and maximum size both equal the given count, so further tasks
 * wait in an unbounded queue instead of starting more threads.
 */
package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pool of at most the given number of background threads; idle threads end after a minute.
 */
public final class ConfigurableExecutor implements Executor {
    private final ThreadPoolExecutor pool;

    public ConfigurableExecutor(int threads) {
        // Numbers the threads from one, as background-1, background-2 and so on; as daemons they
        // do not keep the process alive.
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "background-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        pool = new ThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
        // Core equals maximum, so without this no idle thread would ever end.
        pool.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
