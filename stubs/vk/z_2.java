// Stands in for RxJava 2's ObservableOnErrorNext under its obfuscated name: on an error, goes on with the source the function gives; hands on to RxJava.
package vk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

public class z_2<T> extends jk.p_2<T> {

    public final ObservableSource<T> source;
    public final Function<? super Throwable, ? extends ObservableSource<? extends T>> nextSupplier;
    public final boolean allowFatal;

    public z_2(ObservableSource<T> source, Function<? super Throwable, ? extends ObservableSource<? extends T>> nextSupplier, boolean allowFatal) {
        this.source = source;
        this.nextSupplier = nextSupplier;
        this.allowFatal = allowFatal;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(source).onErrorResumeNext(nextSupplier).subscribe(observer);
    }
}
