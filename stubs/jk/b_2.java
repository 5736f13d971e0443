// Stands in for RxJava 2's io.reactivex.Completable under its shrunk name: operators keep their shrunk
// names and hand on to a real Completable.
package jk;

import java.util.concurrent.TimeUnit;

import io.reactivex.CompletableTransformer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.CompletableObserver;

public abstract class b_2 implements f_2 {

    /** Where a subclass does its work; called through a real Completable, so RxJavaPlugins hooks apply. */
    protected abstract void subscribeActual(CompletableObserver observer);

    /** This source as a real RxJava Completable. */
    public final io.reactivex.Completable rx() {
        return new io.reactivex.Completable() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                b_2.this.subscribeActual(observer);
            }
        };
    }

    @Override
    public final void subscribe(CompletableObserver observer) {
        rx().subscribe(observer);
    }

    /** Any completable source under this name. */
    public static b_2 wrap(final io.reactivex.CompletableSource source) {
        if (source instanceof b_2) {
            return (b_2) source;
        }
        return new b_2() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                source.subscribe(observer);
            }
        };
    }

    // ---- operators (shrunk names) ----

    /** compose */
    public final b_2 g(CompletableTransformer transformer) {
        return wrap(rx().compose(transformer));
    }

    /** delay */
    public final b_2 h(long delay, TimeUnit unit) {
        return wrap(rx().delay(delay, unit));
    }

    /** doOnComplete */
    public final b_2 i(Action onComplete) {
        return wrap(rx().doOnComplete(onComplete));
    }

    /** doOnError */
    public final b_2 j(Consumer<? super Throwable> onError) {
        return wrap(rx().doOnError(onError));
    }

    /** observeOn */
    public final b_2 m(io.reactivex.Scheduler scheduler) {
        return wrap(rx().observeOn(scheduler));
    }

    /** onErrorComplete */
    public final b_2 n() {
        return wrap(rx().onErrorComplete());
    }

    /** retry(times) */
    public final b_2 o(long times) {
        return wrap(rx().retry(times));
    }

    /** subscribe() */
    public final lk.b_2 p() {
        return lk.b_2.wrap(rx().subscribe());
    }

    /** subscribe(onComplete) */
    public final lk.b_2 q(Action onComplete) {
        return lk.b_2.wrap(rx().subscribe(onComplete));
    }

    /** subscribe(onComplete, onError) */
    public final lk.b_2 r(Action onComplete, Consumer<? super Throwable> onError) {
        return lk.b_2.wrap(rx().subscribe(onComplete, onError));
    }

    /** subscribeOn */
    public final b_2 t(io.reactivex.Scheduler scheduler) {
        return wrap(rx().subscribeOn(scheduler));
    }

    // ---- the same operators under their real names, for the files that call them so ----

    public final b_2 subscribeOn(io.reactivex.Scheduler scheduler) {
        return t(scheduler);
    }

    public final b_2 observeOn(io.reactivex.Scheduler scheduler) {
        return m(scheduler);
    }

    public final b_2 onErrorComplete() {
        return n();
    }

    public final lk.b_2 subscribe() {
        return p();
    }

    public final lk.b_2 subscribe(Action onComplete) {
        return q(onComplete);
    }

    public final lk.b_2 subscribe(Action onComplete, Consumer<? super Throwable> onError) {
        return r(onComplete, onError);
    }
}
