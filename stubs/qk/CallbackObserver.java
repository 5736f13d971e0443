// Stands in for RxJava 2's io.reactivex.internal.observers.ConsumerSingleObserver under another name one file uses (as qk.g_2).
package qk;

import io.reactivex.functions.Consumer;

public class CallbackObserver<T> extends g_2<T> {
    public CallbackObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        super(onSuccess, onError);
    }
}
