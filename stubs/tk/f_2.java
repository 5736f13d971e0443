// Stands in for RxJava 2's MaybeFilter under its decompiled name: the source's value only if the predicate passes; hands on to RxJava.
package tk;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Predicate;

public class f_2<T> extends jk.m_2<T> {

    public final MaybeSource<T> source;
    public final Predicate<? super T> predicate;

    public f_2(MaybeSource<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        Maybe.wrap(source).filter(predicate).subscribe(observer);
    }
}
