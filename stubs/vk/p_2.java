// Stands in for RxJava 2's ObservableFlatMapSingle under its obfuscated name: each item's single, merged; hands on to RxJava.
package vk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public class p_2<T, R> extends jk.p_2<R> {

    public final ObservableSource<T> source;
    public final Function<? super T, ? extends SingleSource<? extends R>> mapper;
    public final boolean delayErrors;

    public p_2(ObservableSource<T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        Observable.wrap(source).flatMapSingle(mapper, delayErrors).subscribe(observer);
    }
}
