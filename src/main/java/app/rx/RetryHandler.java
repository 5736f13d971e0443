/*
 * Decides what the retry stream produces for each error. The first two errors get a FlowableTimer
 * of counter.delay milliseconds on the computation scheduler. From the third error on, it returns
 * a q_2 built from a callable that returns that error.
 */
package app.rx;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import jk.Flowable;
import io.reactivex.Scheduler;

import io.reactivex.functions.Function;

import rk.q_2;

import sk.FlowableTimer;

import io.reactivex.internal.functions.Functions;

import io.reactivex.schedulers.Schedulers;

public class RetryHandler
        implements Function {

    public final RetryCounter counter;


    public RetryHandler(RetryCounter counter) {
        this.counter = counter;
    }


    @Override
    public Object apply(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        RetryCounter counter = this.counter;
        Flowable<Long> next;
        // Wait and retry for the first two failures, then pass the error on.
        if (++counter.attempts < 3) {
            // For example, attempts goes 1, 2, 3: errors one and two get a timer, and the third
            // and later do not. A negative delay is raised to 0 ms.
            long delay = counter.delay;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            int bufferSize = Flowable.a_5;
            Scheduler scheduler = Schedulers.computation();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            next = new FlowableTimer(Math.max(0L, delay), unit, scheduler);
        } else {
            int bufferSize = Flowable.a_5;
            Objects.requireNonNull(throwable, "throwable is null");
            java.util.concurrent.Callable errorSupplier = Functions.justCallable(throwable);
            next = new q_2<>(errorSupplier);
        }
        return next;
    }

}
