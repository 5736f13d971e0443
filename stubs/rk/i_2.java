// Stands in for RxJava 2's io.reactivex.internal.operators.completable.CompletableFromSingle under its shrunk name.
package rk;

import io.reactivex.CompletableObserver;

public final class i_2<T> extends jk.b_2 {
    public final io.reactivex.SingleSource<T> source;

    public i_2(io.reactivex.SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        io.reactivex.Completable.fromSingle(source).subscribe(observer);
    }
}
