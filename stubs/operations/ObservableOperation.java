// Stands in for RxJava 2's io.reactivex.internal.operators.completable.CompletableFromObservable under another name: completes when the observable completes, ignoring its items.
package operations;

import io.reactivex.CompletableObserver;
import io.reactivex.ObservableSource;

public final class ObservableOperation<T> extends jk.b_2 {
    public final ObservableSource<T> source;

    public ObservableOperation(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        io.reactivex.Completable.fromObservable(source).subscribe(observer);
    }
}
