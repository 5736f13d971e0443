// Stands in for RxJava 2's io.reactivex.Observable under its shrunk name: operators keep their shrunk
// names and hand on to a real Observable; every result is a jk.Observable (the same class under its other name).
package jk;

import io.reactivex.Observer;

public abstract class p_2<T> implements ObservableSource<T> {

    /** Where a subclass does its work; called through a real Observable, so RxJavaPlugins hooks apply. */
    protected abstract void subscribeActual(Observer<? super T> observer);

    /** This source as a real RxJava Observable. */
    public final io.reactivex.Observable<T> rx() {
        return new io.reactivex.Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                p_2.this.subscribeActual(observer);
            }
        };
    }

    @Override
    public final void subscribe(Observer<? super T> observer) {
        rx().subscribe(observer);
    }

    /** Any observable source under this name. */
    @SuppressWarnings("unchecked")
    public static <T> Observable<T> wrap(final io.reactivex.ObservableSource<? extends T> source) {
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
}
