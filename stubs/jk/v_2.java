// Stands in for RxJava 2's io.reactivex.Single under its shrunk name: operators keep their shrunk
// names and hand on to a real Single; every result is a jk.Single (the same class under its other name).
package jk;

import io.reactivex.SingleObserver;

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
}
