// Stands in for RxJava 2's SingleDoAfterSuccess under its obfuscated name: calls onAfterSuccess after passing the value on; hands on to RxJava.
package wk;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;

public class f_2<T> extends jk.Single<T> {

    public final SingleSource<T> source;
    public final Consumer<? super T> onAfterSuccess;

    public f_2(SingleSource<T> source, Consumer<? super T> onAfterSuccess) {
        this.source = source;
        this.onAfterSuccess = onAfterSuccess;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.wrap(source).doAfterSuccess(onAfterSuccess).subscribe(observer);
    }
}
