// Stands in for RxJava 2's FlowableFromPublisher under its obfuscated name: any publisher as a Flowable; hands on to RxJava.
package sk;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public class v_2<T> extends jk.Flowable<T> {

    public final Publisher<T> source;

    public v_2(Publisher<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }
}
