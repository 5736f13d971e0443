// Stands in for RxJava 2's ObservableOnErrorReturn under its obfuscated name: on an error, the value the function gives, then completion; hands on to RxJava.
package vk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

public class a0_2<T> extends jk.p_2<T> {

    public final ObservableSource<T> source;
    public final Function<? super Throwable, ? extends T> valueSupplier;

    public a0_2(ObservableSource<T> source, Function<? super Throwable, ? extends T> valueSupplier) {
        this.source = source;
        this.valueSupplier = valueSupplier;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(source).onErrorReturn(valueSupplier).subscribe(observer);
    }
}
