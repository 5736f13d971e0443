// Stands in for RxAndroid's AndroidSchedulers under another name.
package reactive;

import jk.Scheduler;

public final class UiSchedulers {
    private UiSchedulers() {
    }

    public static Scheduler mainThread() {
        return kk.a_2.a();
    }
}
