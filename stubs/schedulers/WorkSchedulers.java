// Stands in for RxJava 2's io.reactivex.schedulers.Schedulers under another name: IO is the io pool.
package schedulers;

import jk.Scheduler;

public final class WorkSchedulers {
    public static final Scheduler IO = fl.a_2.c;

    private WorkSchedulers() {
    }
}
