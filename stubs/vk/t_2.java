// Stands in for RxJava 2's ObservableIgnoreElementsCompletable under its obfuscated name: completes when the source does; hands on to RxJava.
package vk;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class t_2<T> extends jk.b_2 {

    public final ObservableSource<T> source;

    public t_2(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        Observable.wrap(source).ignoreElements().subscribe(observer);
    }
}
