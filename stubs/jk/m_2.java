// Stands in for RxJava 2's io.reactivex.Maybe under its shrunk name: operators keep their shrunk
// names and hand on to a real Maybe.
package jk;

import io.reactivex.functions.Consumer;
import io.reactivex.MaybeObserver;

public abstract class m_2<T> extends io.reactivex.Maybe<T> {

    /** This source as a real RxJava Maybe (it is one). */
    public final io.reactivex.Maybe<T> rx() {
        return this;
    }

    /** The same as from: hides the real wrap so that callers get this type back. */
    public static <T> m_2<T> wrap(io.reactivex.MaybeSource<T> source) {
        return from(source);
    }

    /** Any maybe source under this name. */
    @SuppressWarnings("unchecked")
    public static <T> m_2<T> from(final io.reactivex.MaybeSource<? extends T> source) {
        if (source instanceof m_2) {
            return (m_2<T>) source;
        }
        return new m_2<T>() {
            @Override
            protected void subscribeActual(MaybeObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    // ---- operators (shrunk names) ----

    /** observeOn */
    public final m_2<T> a(io.reactivex.Scheduler scheduler) {
        return from(rx().observeOn(scheduler));
    }

    /** subscribe(onSuccess) */
    public final lk.b_2 b(Consumer<? super T> onSuccess) {
        return lk.b_2.wrap(rx().subscribe(onSuccess));
    }
}
