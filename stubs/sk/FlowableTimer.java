// Stands in for RxJava 2's FlowableTimer as the code names it: one 0L after the delay, on the scheduler; hands on to RxJava.
package sk;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;

public class FlowableTimer extends jk.Flowable<Long> {

    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public FlowableTimer(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(Subscriber<? super Long> subscriber) {
        Flowable.timer(delay, unit, scheduler).subscribe(subscriber);
    }
}
