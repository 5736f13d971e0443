// Stands in for RxJava 2's io.reactivex.schedulers.Schedulers under another name: io and BACKGROUND are the io pool.
package rxschedulers;

import io.reactivex.schedulers.Schedulers;
import rxstreams.TaskScheduler;

public final class SchedulerPool {
    public static final TaskScheduler io = new TaskScheduler(() -> Schedulers.io());
    public static final TaskScheduler BACKGROUND = io;

    private SchedulerPool() {
    }
}
