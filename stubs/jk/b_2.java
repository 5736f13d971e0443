// Stands in for RxJava 2's io.reactivex.Completable under its shrunk name: operators keep their shrunk
// names and hand on to a real Completable.
package jk;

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
}
