// Stands in for RxJava 2's io.reactivex.internal.operators.completable.CompletableFromAction under another name.
package completables;

import io.reactivex.CompletableObserver;
import io.reactivex.functions.Action;

public final class ActionCompletable extends jk.b_2 {
    public final Action action;

    public ActionCompletable(Action action) {
        this.action = action;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        io.reactivex.Completable.fromAction(action).subscribe(observer);
    }
}
