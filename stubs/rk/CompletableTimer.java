// Stands in for RxJava 2's io.reactivex.internal.operators.completable.CompletableTimer: completes after the delay.
package rk;

import java.util.concurrent.TimeUnit;

import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;

public final class CompletableTimer extends jk.b_2 {
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public CompletableTimer(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        io.reactivex.Completable.timer(delay, unit, scheduler).subscribe(observer);
    }
}
