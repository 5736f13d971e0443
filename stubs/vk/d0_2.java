// Stands in for RxJava 2's ObservableSingleSingle under its obfuscated name: the only item, else defaultValue; hands on to RxJava.
package vk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleObserver;

public class d0_2<T> extends jk.Single<T> {

    public final ObservableSource<T> source;
    public final T defaultValue;

    public d0_2(ObservableSource<T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Observable<T> upstream = Observable.wrap(source);
        (defaultValue != null ? upstream.single(defaultValue) : upstream.singleOrError()).subscribe(observer);
    }
}
