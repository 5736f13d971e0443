// Stands in for RxJava 2's io.reactivex.Single under its shrunk name: operators keep their shrunk
// names and hand on to a real Single; every result is a jk.Single (the same class under its other name).
package jk;

import org.reactivestreams.Publisher;

import io.reactivex.SingleObserver;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

public abstract class v_2<T> implements SingleSource<T> {

    /** Where a subclass does its work; called through a real Single, so RxJavaPlugins hooks apply. */
    protected abstract void subscribeActual(SingleObserver<? super T> observer);

    /** This source as a real RxJava Single. */
    public final io.reactivex.Single<T> rx() {
        return new io.reactivex.Single<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                v_2.this.subscribeActual(observer);
            }
        };
    }

    @Override
    public final void subscribe(SingleObserver<? super T> observer) {
        rx().subscribe(observer);
    }

    /** Any single source under this name. */
    @SuppressWarnings("unchecked")
    public static <T> Single<T> wrap(final io.reactivex.SingleSource<? extends T> source) {
        if (source instanceof Single) {
            return (Single<T>) source;
        }
        return new Single<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    // ---- factories (shrunk names) ----

    /** just */
    public static <T> Single<T> o(T item) {
        return wrap(io.reactivex.Single.just(item));
    }

    /** error */
    public static <T> Single<T> k(Throwable error) {
        return wrap(io.reactivex.Single.<T>error(error));
    }

    /** zip of two */
    public static <T1, T2, R> Single<R> C(io.reactivex.SingleSource<? extends T1> s1, io.reactivex.SingleSource<? extends T2> s2,
                                          BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return wrap(io.reactivex.Single.zip(s1, s2, zipper));
    }

    /** zip of three */
    public static <T1, T2, T3, R> Single<R> B(io.reactivex.SingleSource<? extends T1> s1, io.reactivex.SingleSource<? extends T2> s2,
                                              io.reactivex.SingleSource<? extends T3> s3,
                                              Function3<? super T1, ? super T2, ? super T3, ? extends R> zipper) {
        return wrap(io.reactivex.Single.zip(s1, s2, s3, zipper));
    }

    /** zipArray */
    @SafeVarargs
    public static <T, R> Single<R> D(Function<? super Object[], ? extends R> zipper, io.reactivex.SingleSource<? extends T>... sources) {
        return wrap(io.reactivex.Single.zipArray(zipper, sources));
    }

    // ---- operators (shrunk names) ----

    /** toObservable */
    public final Observable<T> A() {
        return p_2.wrap(rx().toObservable());
    }

    /** subscribe(observer) */
    public final void b(SingleObserver<? super T> observer) {
        subscribe(observer);
    }

    /** blockingGet */
    public final T e() {
        return rx().blockingGet();
    }

    /** compose */
    public final <R> Single<R> f(SingleTransformer<? super T, ? extends R> transformer) {
        return wrap(rx().compose(transformer));
    }

    /** doOnError */
    public final Single<T> h(Consumer<? super Throwable> onError) {
        return wrap(rx().doOnError(onError));
    }

    /** doOnSubscribe */
    public final Single<T> i(Consumer<? super Disposable> onSubscribe) {
        return wrap(rx().doOnSubscribe(onSubscribe));
    }

    /** doOnSuccess */
    public final Single<T> j(Consumer<? super T> onSuccess) {
        return wrap(rx().doOnSuccess(onSuccess));
    }

    /** flatMap */
    public final <R> Single<R> l(Function<? super T, ? extends io.reactivex.SingleSource<? extends R>> mapper) {
        return wrap(rx().flatMap(mapper));
    }

    /** flatMapCompletable */
    public final b_2 m(Function<? super T, ? extends io.reactivex.CompletableSource> mapper) {
        return b_2.wrap(rx().flatMapCompletable(mapper));
    }

    /** flatMapObservable */
    public final <R> Observable<R> n(Function<? super T, ? extends io.reactivex.ObservableSource<? extends R>> mapper) {
        return p_2.wrap(rx().flatMapObservable(mapper));
    }

    /** map */
    public final <R> Single<R> p(Function<? super T, ? extends R> mapper) {
        return wrap(rx().map(mapper));
    }

    /** observeOn */
    public final Single<T> q(io.reactivex.Scheduler scheduler) {
        return wrap(rx().observeOn(scheduler));
    }

    /** onErrorReturn */
    public final Single<T> r(Function<Throwable, ? extends T> resumeFunction) {
        return wrap(rx().onErrorReturn(resumeFunction));
    }

    /** onErrorReturnItem */
    public final Single<T> s(T value) {
        return wrap(rx().onErrorReturnItem(value));
    }

    /** retry(times) */
    public final Single<T> t(long times) {
        return wrap(rx().retry(times));
    }

    /** retryWhen */
    public final Single<T> u(Function<? super io.reactivex.Flowable<Throwable>, ? extends Publisher<?>> handler) {
        return wrap(rx().retryWhen(handler));
    }

    /** subscribe() */
    public final lk.b_2 v() {
        return lk.b_2.wrap(rx().subscribe());
    }

    /** subscribe(onCallback) */
    public final lk.b_2 w(BiConsumer<? super T, ? super Throwable> onCallback) {
        return lk.b_2.wrap(rx().subscribe(onCallback));
    }

    /** subscribe(onSuccess, onError) */
    public final lk.b_2 x(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return lk.b_2.wrap(rx().subscribe(onSuccess, onError));
    }

    /** subscribeOn */
    public final Single<T> z(io.reactivex.Scheduler scheduler) {
        return wrap(rx().subscribeOn(scheduler));
    }

    // ---- the same operators under their real names, for the files that call them so ----

    public final Single<T> subscribeOn(io.reactivex.Scheduler scheduler) {
        return z(scheduler);
    }

    public final Single<T> observeOn(io.reactivex.Scheduler scheduler) {
        return q(scheduler);
    }

    public final <R> Single<R> map(Function<? super T, ? extends R> mapper) {
        return p(mapper);
    }

    public final <R> Single<R> flatMap(Function<? super T, ? extends io.reactivex.SingleSource<? extends R>> mapper) {
        return l(mapper);
    }

    public final lk.b_2 subscribe() {
        return v();
    }

    public final lk.b_2 subscribe(BiConsumer<? super T, ? super Throwable> onCallback) {
        return w(onCallback);
    }

    public final lk.b_2 subscribe(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return x(onSuccess, onError);
    }
}
