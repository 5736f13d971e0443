// Stands in for RxJava 2's SingleDoOnSubscribe under its obfuscated name: calls onSubscribe when subscribed; hands on to RxJava.
package wk;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class i_2<T> extends jk.Single<T> {

    public final SingleSource<T> source;
    public final Consumer<? super Disposable> onSubscribe;

    public i_2(SingleSource<T> source, Consumer<? super Disposable> onSubscribe) {
        this.source = source;
        this.onSubscribe = onSubscribe;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.wrap(source).doOnSubscribe(onSubscribe).subscribe(observer);
    }
}
