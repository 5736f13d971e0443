// Stands in for RxJava 2's io.reactivex.SingleOnSubscribe under its shrunk name (subscribe is a).
package jk;

public interface y_2<T> {
    void a(w_2<T> emitter) throws Exception;
}
