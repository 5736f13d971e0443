// Stands in for RxJava 2's ObservableCreate under its obfuscated name: the source pushes items to an emitter; hands on to RxJava.
package vk;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

public class d_2<T> extends jk.p_2<T> {

    public final ObservableOnSubscribe<T> source;

    public d_2(ObservableOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.create(source).subscribe(observer);
    }
}
