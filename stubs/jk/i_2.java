// Stands in for RxJava 2's io.reactivex.Flowable under its shrunk name: operators keep their shrunk
// names and hand on to a real Flowable; every result is a jk.Flowable (the same class under its other name).
package jk;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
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

    // ---- operators (shrunk names) ----

    /** debounce */
    public final Flowable<T> e(long timeout, TimeUnit unit) {
        return wrap(rx().debounce(timeout, unit));
    }

    /** filter */
    public final Flowable<T> f(Predicate<? super T> predicate) {
        return wrap(rx().filter(predicate));
    }

    /** flatMap */
    public final <R> Flowable<R> g(Function<? super T, ? extends Publisher<? extends R>> mapper) {
        return wrap(rx().flatMap(mapper));
    }

    /** map */
    public final <R> Flowable<R> h(Function<? super T, ? extends R> mapper) {
        return wrap(rx().map(mapper));
    }

    /** observeOn */
    public final Flowable<T> i(io.reactivex.Scheduler scheduler) {
        return wrap(rx().observeOn(scheduler));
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
        return wrap(rx().subscribeOn(scheduler));
    }

    // ---- the same operators under their real names, for the files that call them so ----

    public final Flowable<T> subscribeOn(io.reactivex.Scheduler scheduler) {
        return q(scheduler);
    }

    public final Flowable<T> observeOn(io.reactivex.Scheduler scheduler) {
        return i(scheduler);
    }

    public final Flowable<T> filter(Predicate<? super T> predicate) {
        return f(predicate);
    }

    public final <R> Flowable<R> map(Function<? super T, ? extends R> mapper) {
        return h(mapper);
    }

    public final Flowable<T> distinctUntilChanged() {
        return wrap(rx().distinctUntilChanged());
    }

    public final lk.b_2 subscribe(Consumer<? super T> onNext) {
        return l(onNext);
    }

    public final lk.b_2 subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return m(onNext, onError);
    }
}
