// Stands in for RxJava 2's ObservableToListSingle under its obfuscated name: every item in one list; hands on to RxJava.
package vk;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleObserver;

public class i0_2<T> extends jk.Single<List<T>> {

    public final ObservableSource<T> source;
    public final int capacityHint;

    public i0_2(ObservableSource<T> source, int capacityHint) {
        this.source = source;
        this.capacityHint = capacityHint;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super List<T>> observer) {
        Observable.wrap(source).toList(capacityHint).subscribe(observer);
    }
}
