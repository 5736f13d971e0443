// Stands in for RxAndroid's AndroidSchedulers under another name.
package schedulers;

import jk.Scheduler;

public final class MainSchedulers {
    private MainSchedulers() {
    }

    public static Scheduler mainThread() {
        return kk.a_2.a();
    }
}
