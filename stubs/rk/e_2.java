// Stands in for RxJava 2's io.reactivex.internal.operators.completable.CompletableEmpty under its shrunk name (a is the instance).
package rk;

import io.reactivex.CompletableObserver;

public final class e_2 extends jk.b_2 {
    public static final e_2 a = new e_2();

    private e_2() {
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        io.reactivex.Completable.complete().subscribe(observer);
    }
}
