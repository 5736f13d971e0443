// Stands in for RxJava 2's FlowableMap as the code names it: each item through mapper; hands on to RxJava.
package sk;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class FlowableMap<T, R> extends jk.Flowable<R> {

    public final Publisher<T> source;
    public final Function<? super T, ? extends R> mapper;

    public FlowableMap(Publisher<T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Subscriber<? super R> subscriber) {
        Flowable.fromPublisher(source).map(mapper).subscribe(subscriber);
    }
}
