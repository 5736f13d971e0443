// Stands in for RxJava 2's CompletableFromSingle under the name the code uses: completes when the single succeeds, dropping its value.
package actions;

import io.reactivex.CompletableObserver;
import io.reactivex.Completable;
import io.reactivex.SingleSource;

public final class IgnoreResultAction<T> extends jk.b_2 {
    private final SingleSource<T> source;

    public IgnoreResultAction(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Completable.fromSingle(source).subscribe(observer);
    }
}
