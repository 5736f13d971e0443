// Stands in for RxJava 2's io.reactivex.Single under a name some files use: every jk.v_2 / jk.Single is one.
package reactive;

import org.reactivestreams.Publisher;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import jk.Single;
import jk.b_2;

public interface AsyncValue<T> extends io.reactivex.SingleSource<T> {

    /** zip of three */
    static <T1, T2, T3, R> Single<R> zip(io.reactivex.SingleSource<? extends T1> s1, io.reactivex.SingleSource<? extends T2> s2,
                                         io.reactivex.SingleSource<? extends T3> s3,
                                         io.reactivex.functions.Function3<? super T1, ? super T2, ? super T3, ? extends R> zipper) {
        return jk.v_2.B(s1, s2, s3, zipper);
    }

    // the operators of jk.v_2, under their shrunk names
    jk.Observable<T> A();

    void b(SingleObserver<? super T> observer);

    T e();

    <R> Single<R> f(SingleTransformer<? super T, ? extends R> transformer);

    Single<T> h(Consumer<? super Throwable> onError);

    Single<T> i(Consumer<? super Disposable> onSubscribe);

    Single<T> j(Consumer<? super T> onSuccess);

    <R> Single<R> l(Function<? super T, ? extends io.reactivex.SingleSource<? extends R>> mapper);

    b_2 m(Function<? super T, ? extends io.reactivex.CompletableSource> mapper);

    <R> jk.Observable<R> n(Function<? super T, ? extends io.reactivex.ObservableSource<? extends R>> mapper);

    <R> Single<R> p(Function<? super T, ? extends R> mapper);

    Single<T> q(io.reactivex.Scheduler scheduler);

    Single<T> r(Function<Throwable, ? extends T> resumeFunction);

    Single<T> s(T value);

    Single<T> t(long times);

    Single<T> u(Function<? super io.reactivex.Flowable<Throwable>, ? extends Publisher<?>> handler);

    io.reactivex.disposables.Disposable v();

    io.reactivex.disposables.Disposable w(BiConsumer<? super T, ? super Throwable> onCallback);

    io.reactivex.disposables.Disposable x(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError);

    Single<T> z(io.reactivex.Scheduler scheduler);

    // the real operators that callers use on it
    <R> io.reactivex.Single<R> map(Function<? super T, ? extends R> mapper);

    <R> io.reactivex.Single<R> flatMap(Function<? super T, ? extends io.reactivex.SingleSource<? extends R>> mapper);

    io.reactivex.Observable<T> toObservable();

    io.reactivex.Single<T> subscribeOn(Scheduler scheduler);

    io.reactivex.Single<T> observeOn(Scheduler scheduler);

    io.reactivex.Single<T> doOnSuccess(Consumer<? super T> onSuccess);

    io.reactivex.Single<T> doOnError(Consumer<? super Throwable> onError);

    Disposable subscribe();

    Disposable subscribe(BiConsumer<? super T, ? super Throwable> onCallback);

    Disposable subscribe(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError);

    /** subscribeOn, keeping this name */
    default Single<T> runOn(Scheduler scheduler) {
        return jk.v_2.from(subscribeOn(scheduler));
    }

    /** observeOn, keeping this name */
    default Single<T> deliverOn(Scheduler scheduler) {
        return jk.v_2.from(observeOn(scheduler));
    }

    /** just, under the name the table of contents calls */
    static <T> Single<T> just(T item) {
        return jk.v_2.o(item);
    }
}
