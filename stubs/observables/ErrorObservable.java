// Stands in for RxJava 2's io.reactivex.internal.operators.observable.ObservableError under another
// name: signals the error the supplier gives.
package observables;

import java.util.concurrent.Callable;

import io.reactivex.Observer;

public final class ErrorObservable<T> extends jk.p_2<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public ErrorObservable(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        io.reactivex.Observable.<T>error(errorSupplier).subscribe(observer);
    }
}
