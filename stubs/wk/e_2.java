// Stands in for RxJava 2's SingleDelayWithObservable under its obfuscated name: subscribes to the source once the other observable emits or completes; hands on to RxJava.
package wk;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.ObservableSource;

public class e_2<T, U> extends jk.Single<T> {

    public final SingleSource<T> source;
    public final ObservableSource<U> other;

    public e_2(SingleSource<T> source, ObservableSource<U> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.wrap(source).delaySubscription(other).subscribe(observer);
    }
}
