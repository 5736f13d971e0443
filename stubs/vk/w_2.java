// Stands in for the RxJava 2 observable under this obfuscated name that the page overlay's poll wraps its items in: passes them on, and b subscribes a consumer to them; hands on to RxJava.
package vk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

public class w_2<T> extends jk.p_2<T> {

    public final ObservableSource<T> source;

    public w_2(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(source).subscribe(observer);
    }

    /** subscribe(onNext): each item to the consumer. */
    public final io.reactivex.disposables.Disposable b(Consumer<? super T> onNext) {
        return subscribe(onNext);
    }
}
