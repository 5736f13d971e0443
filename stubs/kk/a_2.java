// Stands in for RxAndroid's io.reactivex.android.schedulers.AndroidSchedulers under its shrunk name (a is mainThread).
package kk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import jk.Scheduler;

public final class a_2 {
    private static final Scheduler MAIN = new Scheduler(() -> AndroidSchedulers.mainThread());

    private a_2() {
    }

    public static Scheduler a() {
        return MAIN;
    }
}
