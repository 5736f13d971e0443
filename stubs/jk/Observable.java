// Stands in for RxJava 2's io.reactivex.Single under the name "Observable" that the two files using it give it
// (their values are singles: one result, from a callable or a cache).
package jk;

import io.reactivex.SingleObserver;

public abstract class Observable<T> extends Single<T> {

    /** Any single source under this name. */
    @SuppressWarnings("unchecked")
    public static <T> Observable<T> of(final io.reactivex.SingleSource<? extends T> source) {
        if (source instanceof Observable) {
            return (Observable<T>) source;
        }
        return new Observable<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }
}
