// Stands in for RxJava 2's io.reactivex.internal.operators.single.SingleDoOnSuccess under another name:
// the consumer sees each value on its way through.
package operators;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;

public final class PeekingObservable<T> extends jk.Single<T> {
    public final SingleSource<T> source;
    public final Consumer<? super T> onSuccess;

    public PeekingObservable(SingleSource<T> source, Consumer<? super T> onSuccess) {
        this.source = source;
        this.onSuccess = onSuccess;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        io.reactivex.Single.wrap(source).doOnSuccess(onSuccess).subscribe(observer);
    }
}
