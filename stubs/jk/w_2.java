// Stands in for RxJava 2's io.reactivex.SingleEmitter under its shrunk name (a is onSuccess).
package jk;

public interface w_2<T> {
    void a(T value);

    void onError(Throwable error);

    boolean isDisposed();
}
