// Stands in for RxJava 2's io.reactivex.Maybe under its shrunk name: operators keep their shrunk
// names and hand on to a real Maybe.
package jk;

import io.reactivex.functions.Consumer;
import io.reactivex.MaybeObserver;

public abstract class m_2<T> implements io.reactivex.MaybeSource<T> {

    /** Where a subclass does its work; called through a real Maybe, so RxJavaPlugins hooks apply. */
    protected abstract void subscribeActual(MaybeObserver<? super T> observer);

    /** This source as a real RxJava Maybe. */
    public final io.reactivex.Maybe<T> rx() {
        return new io.reactivex.Maybe<T>() {
            @Override
            protected void subscribeActual(MaybeObserver<? super T> observer) {
                m_2.this.subscribeActual(observer);
            }
        };
    }

    @Override
    public final void subscribe(MaybeObserver<? super T> observer) {
        rx().subscribe(observer);
    }

    /** Any maybe source under this name. */
    @SuppressWarnings("unchecked")
    public static <T> m_2<T> wrap(final io.reactivex.MaybeSource<? extends T> source) {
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
        return wrap(rx().observeOn(scheduler));
    }

    /** subscribe(onSuccess) */
    public final lk.b_2 b(Consumer<? super T> onSuccess) {
        return lk.b_2.wrap(rx().subscribe(onSuccess));
    }
}
