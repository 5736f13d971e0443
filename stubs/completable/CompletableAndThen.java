// Stands in for RxJava 2's io.reactivex.internal.operators.completable.CompletableAndThenCompletable:
// runs the second source after the first completes.
package completable;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

public final class CompletableAndThen extends jk.b_2 {
    public final CompletableSource source;
    public final CompletableSource next;

    public CompletableAndThen(CompletableSource source, CompletableSource next) {
        this.source = source;
        this.next = next;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        io.reactivex.Completable.wrap(source).andThen(next).subscribe(observer);
    }
}
