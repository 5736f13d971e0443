// Stands in for RxJava 2's SingleDoOnError under its obfuscated name: calls onError before passing an error on; hands on to RxJava.
package wk;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;

public class h_2<T> extends jk.Single<T> {

    public final SingleSource<T> source;
    public final Consumer<? super Throwable> onError;

    public h_2(SingleSource<T> source, Consumer<? super Throwable> onError) {
        this.source = source;
        this.onError = onError;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.wrap(source).doOnError(onError).subscribe(observer);
    }
}
