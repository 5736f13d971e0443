// Stands in for RxJava 2's io.reactivex.schedulers.Schedulers under the name some files use (the same as fl.a_2).
package fl;

import jk.Scheduler;

public final class Schedulers {
    public static final Scheduler a = a_2.a;
    public static final Scheduler b = a_2.b;
    public static final Scheduler c = a_2.c;
    public static final Scheduler io = a_2.c;
    public static final Scheduler IO = a_2.c;
    public static final Scheduler COMPUTATION = a_2.b;
    /** Network requests run on the io pool. */
    public static final Scheduler network = a_2.c;
    /** Other background work (cache and file reads) runs on the io pool too. */
    public static final Scheduler background = a_2.c;

    private Schedulers() {
    }

    public static Scheduler io() {
        return a_2.c;
    }

    public static Scheduler computation() {
        return a_2.b;
    }

    public static Scheduler single() {
        return a_2.a;
    }
}
