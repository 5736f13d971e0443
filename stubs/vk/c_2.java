// Stands in for RxJava 2's ObservableConcatMapEager under its obfuscated name: every item's observable at once, their items in source order; hands on to RxJava.
package vk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.internal.util.ErrorMode;

/**
 * Rebuilds the operator through RxJava's public calls: IMMEDIATE uses concatMapEager, BOUNDARY
 * uses concatMapEagerDelayError with tillTheEnd false, and END uses it with tillTheEnd true.
 */
public class c_2<T, R> extends jk.p_2<R> {

    public final ObservableSource<T> source;
    public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;
    public final ErrorMode errorMode;
    public final int maxConcurrency;
    public final int prefetch;

    public c_2(ObservableSource<T> source, Function<? super T, ? extends ObservableSource<? extends R>> mapper,
               ErrorMode errorMode, int maxConcurrency, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.maxConcurrency = maxConcurrency;
        this.prefetch = prefetch;
    }

    @Override
    protected void subscribeActual(Observer<? super R> observer) {
        Observable<T> upstream = Observable.wrap(source);
        Observable<R> result = errorMode == ErrorMode.IMMEDIATE
                ? upstream.concatMapEager(mapper, maxConcurrency, prefetch)
                : upstream.concatMapEagerDelayError(mapper, maxConcurrency, prefetch, errorMode == ErrorMode.END);
        result.subscribe(observer);
    }
}
