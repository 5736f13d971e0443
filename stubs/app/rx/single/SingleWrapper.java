// Stands in for RxJava 2's io.reactivex.internal.operators.completable.CompletableFromSingle under another name: the single's value is dropped, its success or error passes on.
package app.rx.single;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.SingleSource;

public final class SingleWrapper<T> extends Completable {
    public final SingleSource<T> source;

    public SingleWrapper(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.fromSingle(source).subscribe(observer);
    }
}
