// Stands in for RxJava 2's FlowableSampleTimed under its obfuscated name: the latest item of each period; hands on to RxJava.
package sk;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;

public class d_2<T> extends jk.Flowable<T> {

    public final Publisher<T> source;
    public final long period;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final boolean emitLast;

    public d_2(Publisher<T> source, long period, TimeUnit unit, Scheduler scheduler, boolean emitLast) {
        this.source = source;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
        this.emitLast = emitLast;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        Flowable.fromPublisher(source).sample(period, unit, scheduler, emitLast).subscribe(subscriber);
    }
}
