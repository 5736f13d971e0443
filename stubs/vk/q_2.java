// Stands in for RxJava 2's ObservableFromCallable under its obfuscated name: the callable's value when subscribed; hands on to RxJava.
package vk;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class q_2<T> extends jk.p_2<T> {

    public final Callable<? extends T> callable;

    /** The callable may be typed loosely (as Object); its value is taken as a T. */
    @SuppressWarnings("unchecked")
    public q_2(Callable<?> callable) {
        this.callable = (Callable<? extends T>) callable;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.<T>fromCallable(callable).subscribe(observer);
    }
}
