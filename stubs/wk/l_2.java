// Stands in for RxJava 2's SingleFlatMap under its obfuscated name: the single the mapper makes from the value; hands on to RxJava.
package wk;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public class l_2<T, R> extends jk.Single<R> {

    public final SingleSource<T> source;
    public final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    public l_2(SingleSource<T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        Single.wrap(source).flatMap(mapper).subscribe(observer);
    }
}
