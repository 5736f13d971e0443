// Stands in for RxJava 2's io.reactivex.internal.observers.ConsumerSingleObserver under the name some files use (as qk.g_2).
package qk;

import io.reactivex.functions.Consumer;

public class ConsumerSingleObserver<T> extends g_2<T> {
    public ConsumerSingleObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        super(onSuccess, onError);
    }
}
