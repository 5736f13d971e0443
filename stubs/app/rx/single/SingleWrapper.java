// Stands in for RxJava 2's io.reactivex.internal.operators.single.SingleFromUnsafeSource (Single.wrap) under another name.
package app.rx.single;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public final class SingleWrapper<T> extends jk.Single<T> {
    public final SingleSource<T> source;

    public SingleWrapper(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
