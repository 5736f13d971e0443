// Stands in for RxJava 2's io.reactivex.internal.operators.single.SingleJust under another name.
package rxsingles;

import io.reactivex.SingleObserver;

public final class JustObservable<T> extends jk.Single<T> {
    public final T value;

    public JustObservable(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        io.reactivex.Single.just(value).subscribe(observer);
    }
}
