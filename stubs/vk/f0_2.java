// Stands in for the RxJava 2 observable operator under this obfuscated name that the page overlay's poll builds from its ticks and a function: each item through the function; hands on to RxJava's map.
package vk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

public class f0_2<T, R> extends jk.p_2<R> {

    public final ObservableSource<T> source;
    public final Function<? super T, ? extends R> function;

    public f0_2(ObservableSource<T> source, Function<? super T, ? extends R> function) {
        this.source = source;
        this.function = function;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        Observable.wrap(source).map(function).subscribe(observer);
    }
}
