// Stands in for RxJava 2's SingleCache under its obfuscated name: subscribes to the source once and gives its outcome to every subscriber; hands on to RxJava.
package wk;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public class a_2<T> extends jk.Single<T> {

    private final Single<T> cached;

    public a_2(SingleSource<? extends T> source) {
        this.cached = Single.<T>wrap((SingleSource<T>) source).cache();
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        cached.subscribe(observer);
    }
}
