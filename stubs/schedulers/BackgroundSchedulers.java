// Stands in for RxJava 2's io.reactivex.schedulers.Schedulers under another name: IO and BACKGROUND are the io pool.
package schedulers;

import jk.Scheduler;

public final class BackgroundSchedulers {
    public static final Scheduler IO = fl.a_2.c;
    public static final Scheduler BACKGROUND = fl.a_2.c;

    private BackgroundSchedulers() {
    }
}
