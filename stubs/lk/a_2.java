// Stands in for RxJava 2's io.reactivex.disposables.CompositeDisposable under its shrunk name; hands on to a real one.
package lk;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.disposables.DisposableContainer;

public class a_2 implements b_2, DisposableContainer {
    public final CompositeDisposable delegate = new CompositeDisposable();

    /** add */
    public final boolean b(io.reactivex.disposables.Disposable d) {
        return delegate.add(d);
    }

    @Override
    public final boolean add(io.reactivex.disposables.Disposable d) {
        return delegate.add(d);
    }

    @Override
    public final boolean remove(io.reactivex.disposables.Disposable d) {
        return delegate.remove(d);
    }

    @Override
    public final boolean delete(io.reactivex.disposables.Disposable d) {
        return delegate.delete(d);
    }

    /** clear */
    public final void d() {
        delegate.clear();
    }

    public final void clear() {
        delegate.clear();
    }

    @Override
    public final void dispose() {
        delegate.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return delegate.isDisposed();
    }
}
