// Stands in for RxJava 2's ObservableMap under its obfuscated name: each item through mapper; hands on to RxJava.
package vk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

public class x_2<T, R> extends jk.p_2<R> {

    public final ObservableSource<T> source;
    public final Function<? super T, ? extends R> mapper;

    public x_2(ObservableSource<T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        Observable.wrap(source).map(mapper).subscribe(observer);
    }
}
