// Stands in for RxJava 2's io.reactivex.schedulers.Schedulers under its shrunk name: a single, b computation, c io.
package fl;

import io.reactivex.schedulers.Schedulers;
import jk.Scheduler;

public final class a_2 {
    public static final Scheduler a = new Scheduler(() -> Schedulers.single());
    public static final Scheduler b = new Scheduler(() -> Schedulers.computation());
    public static final Scheduler c = new Scheduler(() -> Schedulers.io());

    private a_2() {
    }
}
