// Stands in for RxJava 2's io.reactivex.SingleSource under its shrunk name; it is that interface.
package jk;

public interface z_2<T> extends io.reactivex.SingleSource<T> {
    /** subscribe under its shrunk name. */
    default void b(io.reactivex.SingleObserver<? super T> observer) {
        subscribe(observer);
    }
}
