// Stands in for RxJava 2's io.reactivex.internal.operators.completable.CompletableToSingle under its shrunk name:
// on completion gives the supplier's value, or the fixed value when there is no supplier.
package rk;

import java.util.concurrent.Callable;

import io.reactivex.SingleObserver;

public final class s_2<T> extends jk.Single<T> {
    public final io.reactivex.CompletableSource source;
    public final Callable<? extends T> completionValueSupplier;
    public final T completionValue;

    public s_2(io.reactivex.CompletableSource source, Callable<? extends T> completionValueSupplier, T completionValue) {
        this.source = source;
        this.completionValueSupplier = completionValueSupplier;
        this.completionValue = completionValue;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        io.reactivex.Completable completable = io.reactivex.Completable.wrap(source);
        if (completionValueSupplier != null) {
            completable.toSingle(completionValueSupplier).subscribe(observer);
        } else {
            completable.toSingleDefault(completionValue).subscribe(observer);
        }
    }
}
