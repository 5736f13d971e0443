// Stands in for RxJava 2's io.reactivex.Flowable under its shrunk name: operators keep their shrunk
// names and hand on to the real Flowable it extends; every result is a jk.Flowable (the same class under its other name).
package jk;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public abstract class i_2<T> extends io.reactivex.Flowable<T> {
    /** Flowable.bufferSize(). */
    public static final int a_5 = io.reactivex.Flowable.bufferSize();

    /** This source as a real RxJava Flowable (it is one). */
    public final io.reactivex.Flowable<T> rx() {
        return this;
    }

    /** Any publisher under this name. */
    @SuppressWarnings("unchecked")
    public static <T> Flowable<T> from(final Publisher<? extends T> source) {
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

    // ---- operators (shrunk names) ----

    /** debounce */
    public final Flowable<T> e(long timeout, TimeUnit unit) {
        return from(rx().debounce(timeout, unit));
    }

    /** filter */
    public final Flowable<T> f(Predicate<? super T> predicate) {
        return from(rx().filter(predicate));
    }

    /** flatMap */
    public final <R> Flowable<R> g(Function<? super T, ? extends Publisher<? extends R>> mapper) {
        return from(rx().flatMap(mapper));
    }

    /** map */
    public final <R> Flowable<R> h(Function<? super T, ? extends R> mapper) {
        return from(rx().map(mapper));
    }

    /** observeOn */
    public final Flowable<T> i(io.reactivex.Scheduler scheduler) {
        return from(rx().observeOn(scheduler));
    }

    /** subscribe(onNext) */
    public final lk.b_2 l(Consumer<? super T> onNext) {
        return lk.b_2.wrap(rx().subscribe(onNext));
    }

    /** subscribe(onNext, onError) */
    public final lk.b_2 m(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return lk.b_2.wrap(rx().subscribe(onNext, onError));
    }

    /** subscribeOn */
    public final Flowable<T> q(io.reactivex.Scheduler scheduler) {
        return from(rx().subscribeOn(scheduler));
    }
}
