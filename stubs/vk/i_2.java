// Stands in for RxJava 2's ObservableElementAtSingle under its obfuscated name: the item at index, else defaultValue; hands on to RxJava.
package vk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleObserver;

public class i_2<T> extends jk.Single<T> {

    public final ObservableSource<T> source;
    public final long index;
    public final T defaultValue;

    public i_2(ObservableSource<T> source, long index, T defaultValue) {
        this.source = source;
        this.index = index;
        this.defaultValue = defaultValue;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Observable<T> upstream = Observable.wrap(source);
        (defaultValue != null ? upstream.elementAt(index, defaultValue) : upstream.elementAtOrError(index)).subscribe(observer);
    }
}
