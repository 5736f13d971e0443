// Stands in for RxJava 2's FlowableFilter as the code names it: only items the predicate accepts; hands on to RxJava.
package sk;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

public class FlowableFilter<T> extends jk.Flowable<T> {

    public final Publisher<T> source;
    public final Predicate<? super T> predicate;

    public FlowableFilter(Publisher<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        Flowable.fromPublisher(source).filter(predicate).subscribe(subscriber);
    }
}
