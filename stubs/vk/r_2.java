// Stands in for RxJava 2's ObservableFromIterable under its obfuscated name: the iterable's items in order; hands on to RxJava.
package vk;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class r_2<T> extends jk.p_2<T> {

    public final Iterable<? extends T> source;

    public r_2(Iterable<? extends T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.<T>fromIterable(source).subscribe(observer);
    }
}
