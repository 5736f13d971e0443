// Stands in for RxJava 2's ObservableInterval under its obfuscated name: 0, 1, 2, ... after initialDelay, every period; hands on to RxJava.
package vk;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

public class u_2 extends jk.p_2<Long> {

    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public u_2(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(Observer<? super Long> observer) {
        Observable.interval(initialDelay, period, unit, scheduler).subscribe(observer);
    }
}
