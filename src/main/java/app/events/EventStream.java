package app.events;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import jk.Flowable;

/**
 * The events of one type from the bus, as a stream.
 */
public class EventStream<T> extends Flowable<T> {
    public final Publisher<T> source;

    public EventStream(Publisher<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }
}
