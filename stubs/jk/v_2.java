// Stands in for RxJava 2's io.reactivex.Single under its shrunk name: operators keep their shrunk
// names and hand on to the real Single it extends; every result is a jk.Single (the same class under its other name).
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

public abstract class v_2<T> extends io.reactivex.Single<T> implements SingleSource<T>, reactive.AsyncValue<T> {

    /** This source as a real RxJava Single (it is one). */
    public final io.reactivex.Single<T> rx() {
        return this;
    }

    /** The same as from: hides the real wrap so that callers get this type back. */
    public static <T> Single<T> wrap(io.reactivex.SingleSource<T> source) {
        return from(source);
    }

    /** Any single source under this name. */
    @SuppressWarnings("unchecked")
    public static <T> Single<T> from(final io.reactivex.SingleSource<? extends T> source) {
        // A null source is not checked here and fails only when subscribed, with a
        // NullPointerException, unlike RxJava's Single.wrap, which throws at once; a source that
        // is not this type is also wrapped without passing through RxJavaPlugins' assembly hook,
        // which RxJava's wrap applies.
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
        return from(io.reactivex.Single.just(item));
    }

    /** error */
    public static <T> Single<T> k(Throwable error) {
        return from(io.reactivex.Single.<T>error(error));
    }

    /** zip of two */
    public static <T1, T2, R> Single<R> C(io.reactivex.SingleSource<? extends T1> s1, io.reactivex.SingleSource<? extends T2> s2,
                                          BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return from(io.reactivex.Single.zip(s1, s2, zipper));
    }

    /** zip of three */
    public static <T1, T2, T3, R> Single<R> B(io.reactivex.SingleSource<? extends T1> s1, io.reactivex.SingleSource<? extends T2> s2,
                                              io.reactivex.SingleSource<? extends T3> s3,
                                              Function3<? super T1, ? super T2, ? super T3, ? extends R> zipper) {
        return from(io.reactivex.Single.zip(s1, s2, s3, zipper));
    }

    /** zipArray */
    @SafeVarargs
    public static <T, R> Single<R> D(Function<? super Object[], ? extends R> zipper, io.reactivex.SingleSource<? extends T>... sources) {
        return from(io.reactivex.Single.zipArray(zipper, sources));
    }

    // ---- operators (shrunk names) ----

    /** toObservable */
    public final Observable<T> A() {
        return p_2.from(rx().toObservable());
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
        return from(rx().compose(transformer));
    }

    /** doOnError */
    public final Single<T> h(Consumer<? super Throwable> onError) {
        return from(rx().doOnError(onError));
    }

    /** doOnSubscribe */
    public final Single<T> i(Consumer<? super Disposable> onSubscribe) {
        return from(rx().doOnSubscribe(onSubscribe));
    }

    /** doOnSuccess */
    public final Single<T> j(Consumer<? super T> onSuccess) {
        return from(rx().doOnSuccess(onSuccess));
    }

    /** flatMap */
    public final <R> Single<R> l(Function<? super T, ? extends io.reactivex.SingleSource<? extends R>> mapper) {
        return from(rx().flatMap(mapper));
    }

    /** flatMapCompletable */
    public final b_2 m(Function<? super T, ? extends io.reactivex.CompletableSource> mapper) {
        return b_2.from(rx().flatMapCompletable(mapper));
    }

    /** flatMapObservable */
    public final <R> Observable<R> n(Function<? super T, ? extends io.reactivex.ObservableSource<? extends R>> mapper) {
        return p_2.from(rx().flatMapObservable(mapper));
    }

    /** map */
    public final <R> Single<R> p(Function<? super T, ? extends R> mapper) {
        return from(rx().map(mapper));
    }

    /** observeOn */
    public final Single<T> q(io.reactivex.Scheduler scheduler) {
        return from(rx().observeOn(scheduler));
    }

    /** onErrorReturn */
    public final Single<T> r(Function<Throwable, ? extends T> resumeFunction) {
        return from(rx().onErrorReturn(resumeFunction));
    }

    /** onErrorReturnItem */
    public final Single<T> s(T value) {
        return from(rx().onErrorReturnItem(value));
    }

    /** retry(times) */
    public final Single<T> t(long times) {
        return from(rx().retry(times));
    }

    /** retryWhen */
    public final Single<T> u(Function<? super io.reactivex.Flowable<Throwable>, ? extends Publisher<?>> handler) {
        return from(rx().retryWhen(handler));
    }

    /** subscribe() */
    public final io.reactivex.disposables.Disposable v() {
        return rx().subscribe();
    }

    /** subscribe(onCallback) */
    public final io.reactivex.disposables.Disposable w(BiConsumer<? super T, ? super Throwable> onCallback) {
        return rx().subscribe(onCallback);
    }

    /** subscribe(onSuccess, onError) */
    public final io.reactivex.disposables.Disposable x(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return rx().subscribe(onSuccess, onError);
    }

    /** subscribeOn */
    public final Single<T> z(io.reactivex.Scheduler scheduler) {
        return from(rx().subscribeOn(scheduler));
    }
}
