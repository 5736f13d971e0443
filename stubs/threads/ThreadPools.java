// Stands in for RxJava 2's io.reactivex.schedulers.Schedulers under another name: background is the io pool.
package threads;

import jk.Scheduler;

public final class ThreadPools {
    public static final Scheduler background = fl.a_2.c;

    private ThreadPools() {
    }
}
