// Stands in for RxJava 2's ObservableError under its obfuscated name: the error the callable gives; hands on to RxJava.
package vk;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class k_2<T> extends jk.p_2<T> {

    public final Callable<? extends Throwable> errorSupplier;

    public k_2(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.<T>error(errorSupplier).subscribe(observer);
    }
}
