// Stands in for RxJava 2's ExecutorScheduler under its obfuscated name: work runs on the executor; hands on to RxJava.
package yk;

import java.util.concurrent.Executor;

import io.reactivex.schedulers.Schedulers;

public class d_2 extends jk.u_2 {

    public d_2(Executor executor, boolean interruptibleWorker) {
        super(Schedulers.from(executor, interruptibleWorker));
    }
}
