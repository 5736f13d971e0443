// Stands in for RxJava 2's io.reactivex.internal.operators.flowable.FlowableError under its shrunk name:
// signals the error the supplier gives.
package rk;

import java.util.concurrent.Callable;

import org.reactivestreams.Subscriber;

public final class q_2<T> extends jk.Flowable<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public q_2(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        io.reactivex.Flowable.<T>error(errorSupplier).subscribe(subscriber);
    }
}
