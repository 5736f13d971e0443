// Stands in for RxAndroid's AndroidSchedulers.mainThread() under another name.
package app.async.schedulers;

import jk.Scheduler;

public final class MainThreadScheduler {
    private MainThreadScheduler() {
    }

    public static Scheduler get() {
        return kk.a_2.a();
    }
}
