// Stands in for RxJava 2's io.reactivex.Flowable under its shrunk name: operators keep their shrunk
// names and hand on to a real Flowable; every result is a jk.Flowable (the same class under its other name).
package jk;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public abstract class i_2<T> implements Publisher<T> {
    /** Flowable.bufferSize(). */
    public static final int a_5 = io.reactivex.Flowable.bufferSize();

    /** Where a subclass does its work; called through a real Flowable, so RxJavaPlugins hooks apply. */
    protected abstract void subscribeActual(Subscriber<? super T> subscriber);

    /** This source as a real RxJava Flowable. */
    public final io.reactivex.Flowable<T> rx() {
        return new io.reactivex.Flowable<T>() {
            @Override
            protected void subscribeActual(Subscriber<? super T> subscriber) {
                i_2.this.subscribeActual(subscriber);
            }
        };
    }

    @Override
    public final void subscribe(Subscriber<? super T> subscriber) {
        rx().subscribe(subscriber);
    }

    /** Any publisher under this name. */
    @SuppressWarnings("unchecked")
    public static <T> Flowable<T> wrap(final Publisher<? extends T> source) {
        if (source instanceof Flowable) {
            return (Flowable<T>) source;
        }
        return new Flowable<T>() {
            @Override
            protected void subscribeActual(Subscriber<? super T> subscriber) {
                source.subscribe(subscriber);
            }
        };
    }
}
