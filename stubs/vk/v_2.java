// Stands in for RxJava 2's ObservableJust under its obfuscated name: one item, then completion; hands on to RxJava.
package vk;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class v_2<T> extends jk.p_2<T> {

    public final T value;

    public v_2(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.just(value).subscribe(observer);
    }
}
