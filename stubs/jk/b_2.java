// Stands in for RxJava 2's io.reactivex.Completable under its shrunk name: operators keep their shrunk
// names and hand on to a real Completable.
package jk;

import java.util.concurrent.TimeUnit;

import io.reactivex.CompletableTransformer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.CompletableObserver;

public abstract class b_2 extends io.reactivex.Completable implements f_2, reactive.AsyncAction {

    /** This source as a real RxJava Completable (it is one). */
    public final io.reactivex.Completable rx() {
        return this;
    }

    /** The same as from: hides the real wrap so that callers get this type back. */
    public static b_2 wrap(io.reactivex.CompletableSource source) {
        return from(source);
    }

    /** Any completable source under this name. */
    public static b_2 from(final io.reactivex.CompletableSource source) {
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

    /** andThen */
    public final b_2 b(io.reactivex.CompletableSource next) {
        return from(rx().andThen(next));
    }

    /** compose */
    public final b_2 g(CompletableTransformer transformer) {
        return from(rx().compose(transformer));
    }

    /** delay */
    public final b_2 h(long delay, TimeUnit unit) {
        return from(rx().delay(delay, unit));
    }

    /** doOnComplete */
    public final b_2 i(Action onComplete) {
        return from(rx().doOnComplete(onComplete));
    }

    /** doOnError */
    public final b_2 j(Consumer<? super Throwable> onError) {
        return from(rx().doOnError(onError));
    }

    /** observeOn */
    public final b_2 m(io.reactivex.Scheduler scheduler) {
        return from(rx().observeOn(scheduler));
    }

    /** onErrorComplete */
    public final b_2 n() {
        return from(rx().onErrorComplete());
    }

    /** retry(times) */
    public final b_2 o(long times) {
        return from(rx().retry(times));
    }

    /** subscribe() */
    public final io.reactivex.disposables.Disposable p() {
        return rx().subscribe();
    }

    /** subscribe(onComplete) */
    public final io.reactivex.disposables.Disposable q(Action onComplete) {
        return rx().subscribe(onComplete);
    }

    /** subscribe(onComplete, onError) */
    public final io.reactivex.disposables.Disposable r(Action onComplete, Consumer<? super Throwable> onError) {
        return rx().subscribe(onComplete, onError);
    }

    /** subscribeOn */
    public final b_2 t(io.reactivex.Scheduler scheduler) {
        return from(rx().subscribeOn(scheduler));
    }

    /** blockingAwait */
    public final void f() {
        rx().blockingAwait();
    }
}
