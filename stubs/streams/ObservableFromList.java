// Stands in for RxJava 2's io.reactivex.internal.operators.observable.ObservableFromIterable under another name.
package streams;

import io.reactivex.Observer;

public final class ObservableFromList<T> extends jk.Observable<T> {
    public final Iterable<? extends T> source;

    public ObservableFromList(Iterable<? extends T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        io.reactivex.Observable.<T>fromIterable(source).subscribe(observer);
    }
}
