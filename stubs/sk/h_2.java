// Stands in for RxJava 2's FlowableElementAtSingle under its obfuscated name: the item at index, else defaultValue; hands on to RxJava.
package sk;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;

public class h_2<T> extends jk.Single<T> {

    public final Publisher<T> source;
    public final long index;
    public final T defaultValue;

    public h_2(Publisher<T> source, long index, T defaultValue) {
        this.source = source;
        this.index = index;
        this.defaultValue = defaultValue;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Flowable<T> upstream = Flowable.fromPublisher(source);
        (defaultValue != null ? upstream.elementAt(index, defaultValue) : upstream.elementAtOrError(index)).subscribe(observer);
    }
}
