// Stands in for RxJava 2's io.reactivex.Scheduler under another name (as jk.Scheduler).
package rxstreams;

import java.util.concurrent.Callable;

public class TaskScheduler extends jk.Scheduler {
    public TaskScheduler(Callable<io.reactivex.Scheduler> source) {
        super(source);
    }
}
