// Stands in for RxAndroid's io.reactivex.android.schedulers.AndroidSchedulers under the name some files use.
package kk;

import jk.Scheduler;

public final class AndroidSchedulers {
    private AndroidSchedulers() {
    }

    public static Scheduler a() {
        return a_2.a();
    }

    public static Scheduler mainThread() {
        return a_2.a();
    }
}
