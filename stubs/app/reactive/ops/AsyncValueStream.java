// Stands in for RxJava 2's io.reactivex.internal.operators.single.SingleToObservable under another name.
package app.reactive.ops;

import io.reactivex.Observer;
import io.reactivex.SingleSource;

public final class AsyncValueStream<T> extends app.reactive.AsyncStream<T> {
    public final SingleSource<? extends T> source;

    public AsyncValueStream(SingleSource<? extends T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        io.reactivex.Single.<T>wrap((SingleSource<T>) source).toObservable().subscribe(observer);
    }
}
