// Stands in for RxJava 2's CompletableFromAction under its shrunk name; the code also builds it from an error
// (CompletableError), so it takes either.
package rk;

import io.reactivex.CompletableObserver;

public final class f_2 extends jk.b_2 {
    public final io.reactivex.functions.Action action;
    public final Throwable error;

    public f_2(io.reactivex.functions.Action action) {
        this.action = action;
        this.error = null;
    }

    public f_2(Throwable error) {
        this.action = null;
        this.error = error;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        if (action != null) {
            io.reactivex.Completable.fromAction(action).subscribe(observer);
        } else {
            io.reactivex.Completable.error(error).subscribe(observer);
        }
    }
}
