// Stands in for RxJava 2's io.reactivex.Scheduler under its shrunk name: a scheduler handing on to a real one.
package jk;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

public class u_2 extends Scheduler {
    /** Looked up at each use, so that RxJavaPlugins / RxAndroidPlugins hooks set later still apply. */
    public final Callable<Scheduler> source;

    public u_2(final Scheduler delegate) {
        this(new Callable<Scheduler>() {
            @Override
            public Scheduler call() {
                return delegate;
            }
        });
    }

    public u_2(Callable<Scheduler> source) {
        this.source = source;
    }

    public Scheduler delegate() {
        try {
            return source.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Worker createWorker() {
        return delegate().createWorker();
    }

    @Override
    public long now(TimeUnit unit) {
        return delegate().now(unit);
    }
}
