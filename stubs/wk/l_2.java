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

    /** The flat-map's observer: maps the value to a single and hands that single's outcome on. */
    public static final class a_2<T, R> implements SingleObserver<T> {
        public final SingleObserver<? super R> actual;
        public final Function<? super T, ? extends SingleSource<? extends R>> mapper;

        public a_2(SingleObserver<? super R> actual, Function<? super T, ? extends SingleSource<? extends R>> mapper) {
            this.actual = actual;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            actual.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            SingleSource<? extends R> next;
            try {
                next = java.util.Objects.requireNonNull(mapper.apply(value), "The single returned by the mapper is null");
            } catch (Throwable e) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                actual.onError(e);
                return;
            }
            Single.wrap(next).subscribe(actual::onSuccess, actual::onError);
        }

        @Override
        public void onError(Throwable e) {
            actual.onError(e);
        }
    }
}
