// Stands in for RxJava 2's io.reactivex.CompletableOnSubscribe under its shrunk name (subscribe is a).
package jk;

public interface e_2 {
    void a(c_2 emitter) throws Exception;
}
