// Stands in for RxJava 2's io.reactivex.Observable under its shrunk name: operators keep their shrunk
// names and hand on to the real Observable it extends; every result is a jk.Observable (the same class under its other name).
package jk;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observer;

public abstract class p_2<T> extends io.reactivex.Observable<T> implements ObservableSource<T> {

    /** This source as a real RxJava Observable (it is one). */
    public final io.reactivex.Observable<T> rx() {
        return this;
    }

    /** The same as from: hides the real wrap so that callers get this type back. */
    public static <T> Observable<T> wrap(io.reactivex.ObservableSource<T> source) {
        return from(source);
    }

    /** Any observable source under this name. */
    @SuppressWarnings("unchecked")
    public static <T> Observable<T> from(final io.reactivex.ObservableSource<? extends T> source) {
        if (source instanceof Observable) {
            return (Observable<T>) source;
        }
        return new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    // ---- factories (shrunk names) ----

    /** combineLatest of two */
    public static <T1, T2, R> Observable<R> d(io.reactivex.ObservableSource<? extends T1> s1, io.reactivex.ObservableSource<? extends T2> s2,
                                              BiFunction<? super T1, ? super T2, ? extends R> combiner) {
        return from(io.reactivex.Observable.combineLatest(s1, s2, combiner));
    }

    /** fromIterable */
    public static <T> Observable<T> i(Iterable<? extends T> source) {
        return from(io.reactivex.Observable.fromIterable(source));
    }

    /** just */
    public static <T> Observable<T> j(T item) {
        return from(io.reactivex.Observable.just(item));
    }

    // ---- operators (shrunk names) ----

    /** delay */
    public final Observable<T> f(long delay, TimeUnit unit) {
        return from(rx().delay(delay, unit));
    }

    /** flatMap */
    public final <R> Observable<R> g(Function<? super T, ? extends io.reactivex.ObservableSource<? extends R>> mapper) {
        return from(rx().flatMap(mapper));
    }

    /** flatMapCompletable */
    public final b_2 h(Function<? super T, ? extends io.reactivex.CompletableSource> mapper) {
        return b_2.from(rx().flatMapCompletable(mapper));
    }

    /** map */
    public final <R> Observable<R> k(Function<? super T, ? extends R> mapper) {
        return from(rx().map(mapper));
    }

    /** observeOn */
    public final Observable<T> l(io.reactivex.Scheduler scheduler) {
        return from(rx().observeOn(scheduler));
    }

    /** subscribe(onNext, onError, onComplete, onSubscribe) */
    public final io.reactivex.disposables.Disposable n(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete,
                          Consumer<? super Disposable> onSubscribe) {
        return rx().subscribe(onNext, onError, onComplete, onSubscribe);
    }

    /** subscribeOn */
    public final Observable<T> p(io.reactivex.Scheduler scheduler) {
        return from(rx().subscribeOn(scheduler));
    }
}
