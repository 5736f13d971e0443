// Stands in for RxJava 2's io.reactivex.internal.operators.completable.CompletableToObservable under its shrunk name.
package rk;

import io.reactivex.Observer;

public final class r_2<T> extends jk.Observable<T> {
    public final io.reactivex.CompletableSource source;

    public r_2(io.reactivex.CompletableSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        io.reactivex.Completable.wrap(source).<T>toObservable().subscribe(observer);
    }
}
