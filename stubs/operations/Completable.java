// Stands in for RxJava 2's io.reactivex.internal.operators.completable.CompletableFromAction under another name.
package operations;

import io.reactivex.CompletableObserver;
import io.reactivex.functions.Action;

public final class Completable extends jk.b_2 {
    public final Action action;

    public Completable(Action action) {
        this.action = action;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        io.reactivex.Completable.fromAction(action).subscribe(observer);
    }
}
