/*
 * Applies a RetryHandler bound to this object to a stream of errors. The handler reads delay and
 * increments attempts here.
 */
package app.rx;

import jk.Flowable;

import io.reactivex.functions.Function;

public class RetryCounter
        implements Function {
    public final int delay;
    public int attempts;

    public RetryCounter(int count, int delay) {
        this.delay = delay;
        attempts = 0;
    }

    @Override
    public Object apply(Object throwableFlowable) throws Exception {
        return ((Flowable) throwableFlowable).g(new RetryHandler(this));
    }
}
