// Stands in for RxJava 2's io.reactivex.subjects.Subject under its shrunk name: an observable that is also an
// observer, handing on to a real RxJava subject.
package gl;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

public abstract class e_2<T> extends jk.Observable<T> implements Observer<T> {
    public final Subject<T> delegate;

    protected e_2(Subject<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        delegate.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        delegate.onSubscribe(d);
    }

    @Override
    public void onNext(T value) {
        delegate.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        delegate.onError(error);
    }

    @Override
    public void onComplete() {
        delegate.onComplete();
    }

    public boolean hasObservers() {
        return delegate.hasObservers();
    }

    /** onNext */
    public final void b(T value) {
        onNext(value);
    }

    /** hasObservers */
    public final boolean q() {
        return hasObservers();
    }
}
