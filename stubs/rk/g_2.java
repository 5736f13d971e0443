// Stands in for RxJava 2's io.reactivex.internal.operators.completable.CompletableFromObservable under its shrunk name.
package rk;

import io.reactivex.CompletableObserver;

public final class g_2<T> extends jk.b_2 {
    public final io.reactivex.ObservableSource<T> source;

    public g_2(io.reactivex.ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        io.reactivex.Completable.fromObservable(source).subscribe(observer);
    }
}
