// Stands in for RxJava 2's SingleFromCallable and SingleError, which the code reaches as one class:
// mode 1 gives the callable's value, mode 0 signals the error the callable gives.
package singles;

import java.util.concurrent.Callable;

import io.reactivex.SingleObserver;

public class CallableObservable<T> extends jk.Single<T> {
    public final Callable<?> callable;
    public final int mode;

    public CallableObservable(Callable<? extends T> callable, int mode) {
        this.callable = callable;
        this.mode = mode;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        if (mode == 0) {
            io.reactivex.Single.<T>error((Callable<? extends Throwable>) callable).subscribe(observer);
        } else {
            io.reactivex.Single.fromCallable((Callable<? extends T>) callable).subscribe(observer);
        }
    }
}
