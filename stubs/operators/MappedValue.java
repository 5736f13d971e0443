// Stands in for RxJava 2's io.reactivex.internal.operators.single.SingleFlatMap under another name:
// the mapper answers a Single, whose value is passed on.
package operators;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public final class MappedValue<T, R> extends jk.Single<R> {
    public final SingleSource<? extends T> source;
    public final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    public MappedValue(SingleSource<? extends T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        io.reactivex.Single.<T>wrap((SingleSource<T>) source).<R>flatMap(mapper).subscribe(observer);
    }
}
