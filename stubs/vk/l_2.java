// Stands in for RxJava 2's ObservableFilter under its obfuscated name: only items the predicate accepts; hands on to RxJava.
package vk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Predicate;

public class l_2<T> extends jk.p_2<T> {

    public final ObservableSource<T> source;
    public final Predicate<? super T> predicate;

    public l_2(ObservableSource<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(source).filter(predicate).subscribe(observer);
    }
}
