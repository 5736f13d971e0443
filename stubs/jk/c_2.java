// Stands in for RxJava 2's io.reactivex.CompletableEmitter under its shrunk name (a is onComplete).
package jk;

public interface c_2 {
    void a();

    void onError(Throwable error);

    boolean isDisposed();
}
