// Stands in for RxJava 2's io.reactivex.processors.FlowableProcessor as the code names it (onNext is also b): a Flowable that is also a Subscriber; hands on to a real processor.
package el;

import org.reactivestreams.Processor;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;

public abstract class FlowableProcessor<T> extends jk.Flowable<T> implements Processor<T, T>, FlowableSubscriber<T> {

    public final io.reactivex.processors.FlowableProcessor<T> delegate;

    protected FlowableProcessor(io.reactivex.processors.FlowableProcessor<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        delegate.subscribe(subscriber);
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        delegate.onSubscribe(subscription);
    }

    @Override
    public void onNext(T t) {
        delegate.onNext(t);
    }

    /** onNext. */
    public void b(T t) {
        onNext(t);
    }

    /** onNext, under the names the event bus's callers use. */
    public void post(T t) {
        onNext(t);
    }

    public void publish(T t) {
        onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        delegate.onError(t);
    }

    @Override
    public void onComplete() {
        delegate.onComplete();
    }

    /** onNext, under the shrunk name a query relay's caller uses. */
    public void r(T t) {
        onNext(t);
    }
}
