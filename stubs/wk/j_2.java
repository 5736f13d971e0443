// Stands in for RxJava 2's SingleDoOnSuccess under its obfuscated name: calls onSuccess before passing the value on; hands on to RxJava.
package wk;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;

public class j_2<T> extends jk.Single<T> {

    public final SingleSource<T> source;
    public final Consumer<? super T> onSuccess;

    public j_2(SingleSource<T> source, Consumer<? super T> onSuccess) {
        this.source = source;
        this.onSuccess = onSuccess;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.wrap(source).doOnSuccess(onSuccess).subscribe(observer);
    }
}
