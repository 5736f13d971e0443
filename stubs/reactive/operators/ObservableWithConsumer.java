// Stands in for RxJava 2's io.reactivex.internal.operators.single.SingleDoOnSuccess under another name:
// the consumer sees each value on its way through.
package reactive.operators;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;

public final class ObservableWithConsumer<T> extends jk.Single<T> {
    public final SingleSource<T> source;
    public final Consumer<? super T> onSuccess;

    public ObservableWithConsumer(SingleSource<T> source, Consumer<? super T> onSuccess) {
        this.source = source;
        this.onSuccess = onSuccess;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        io.reactivex.Single.wrap(source).doOnSuccess(onSuccess).subscribe(observer);
    }
}
