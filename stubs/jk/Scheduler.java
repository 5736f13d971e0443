// Stands in for RxJava 2's io.reactivex.Scheduler under the name some files use (the same class as jk.u_2).
package jk;

import java.util.concurrent.Callable;

public class Scheduler extends u_2 {
    public Scheduler(io.reactivex.Scheduler delegate) {
        super(delegate);
    }

    public Scheduler(Callable<io.reactivex.Scheduler> source) {
        super(source);
    }
}
