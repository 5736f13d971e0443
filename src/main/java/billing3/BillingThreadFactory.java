/*
 * Creates threads from the default factory in one of two ways fixed by the constructor. Kind 0
 * gives numbered names from a shared counter. Kind 1 gives every thread one fixed name and wraps
 * the runnable in TaskRunnable, whose branch 12 resets thread priority before running it.
 */
package billing3;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class BillingThreadFactory implements ThreadFactory {
    public final int kind;
    public final ThreadFactory delegate;
    public final Object nameSource;

    public BillingThreadFactory() {
        this.kind = 0;
        this.delegate = Executors.defaultThreadFactory();
        this.nameSource = new AtomicInteger(1);
    }

    public BillingThreadFactory(String name) {
        this.kind = 1;
        this.delegate = Executors.defaultThreadFactory();
        this.nameSource = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        int kind = this.kind;
        if (kind == 0) {
            Thread newThread = this.delegate.newThread(runnable);
            // getAndIncrement is atomic, so threads made concurrently get distinct numbers:
            // PlayBillingLibrary-1, then -2, and so on.
            int andIncrement = ((AtomicInteger) this.nameSource).getAndIncrement();
            newThread.setName(new StringBuilder(30).append("PlayBillingLibrary-").append(andIncrement).toString());
            return newThread;
        }

        Thread newThread2 = this.delegate.newThread(new TaskRunnable(runnable));
        newThread2.setName((String) this.nameSource);
        return newThread2;
    }
}
