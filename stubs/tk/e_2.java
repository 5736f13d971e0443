// Stands in for RxJava 2's MaybeObserveOn under its decompiled name: the source's signals delivered on the given scheduler; hands on to RxJava.
package tk;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Scheduler;

public class e_2<T> extends jk.m_2<T> {

    public final MaybeSource<T> source;
    public final Scheduler scheduler;

    public e_2(MaybeSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        Maybe.wrap(source).observeOn(scheduler).subscribe(observer);
    }
}
