// Stands in for RxJava 2's io.reactivex.internal.operators.observable.ObservableElementAtSingle under another name:
// the item at the index, else the default value, else a NoSuchElementException.
package operators;

import io.reactivex.ObservableSource;
import io.reactivex.SingleObserver;

public final class ElementAtSource<T> extends jk.Single<T> {
    public final ObservableSource<T> source;
    public final long index;
    public final T defaultValue;

    public ElementAtSource(ObservableSource<T> source, long index, T defaultValue) {
        this.source = source;
        this.index = index;
        this.defaultValue = defaultValue;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        io.reactivex.Observable<T> upstream = io.reactivex.Observable.wrap(source);
        (defaultValue != null ? upstream.elementAt(index, defaultValue) : upstream.elementAtOrError(index)).subscribe(observer);
    }
}
