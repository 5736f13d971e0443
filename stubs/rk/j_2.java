// Stands in for RxJava 2's io.reactivex.internal.operators.completable.CompletableMergeArray under its shrunk name.
package rk;

import io.reactivex.CompletableObserver;

public final class j_2 extends jk.b_2 {
    public final io.reactivex.CompletableSource[] sources;

    public j_2(io.reactivex.CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        io.reactivex.Completable.mergeArray(sources).subscribe(observer);
    }
}
