// Stands in for RxJava 2's ObservableDoOnLifecycle under its obfuscated name: calls onSubscribe when subscribed and onDispose when disposed; hands on to RxJava.
package vk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class g_2<T> extends jk.p_2<T> {

    public final ObservableSource<T> source;
    public final Consumer<? super Disposable> onSubscribe;
    public final Action onDispose;

    public g_2(ObservableSource<T> source, Consumer<? super Disposable> onSubscribe, Action onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(source).doOnLifecycle(onSubscribe, onDispose).subscribe(observer);
    }
}
