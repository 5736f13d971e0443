// Stands in for RxJava 2's io.reactivex.internal.operators.single.SingleError under another name:
// signals the error the supplier gives.
package observables;

import java.util.concurrent.Callable;

import io.reactivex.SingleObserver;

public final class ErrorObservable<T> extends jk.Single<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public ErrorObservable(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        io.reactivex.Single.<T>error(errorSupplier).subscribe(observer);
    }
}
