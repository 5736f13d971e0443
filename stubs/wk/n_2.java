// Stands in for RxJava 2's SingleJust under its obfuscated name: succeeds with the value; hands on to RxJava.
package wk;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

public class n_2<T> extends jk.Single<T> {

    public final T value;

    public n_2(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.just(value).subscribe(observer);
    }
}
