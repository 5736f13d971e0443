// Stands in for RxJava 2's io.reactivex.subjects.SingleSubject under its shrunk name: a single that is also
// its own observer, handing on to a real SingleSubject.
package gl;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.SingleSubject;

public class d_2<T> extends jk.Single<T> implements SingleObserver<T> {
    public final SingleSubject<T> delegate = SingleSubject.create();

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        delegate.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        delegate.onSubscribe(d);
    }

    @Override
    public void onSuccess(T value) {
        delegate.onSuccess(value);
    }

    @Override
    public void onError(Throwable error) {
        delegate.onError(error);
    }
}
