// Stands in for RxJava 2's ObservableTimer under its obfuscated name: one 0L after the delay; hands on to RxJava.
package vk;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

public class g0_2 extends jk.p_2<Long> {

    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public g0_2(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(Observer<? super Long> observer) {
        Observable.timer(delay, unit, scheduler).subscribe(observer);
    }
}
