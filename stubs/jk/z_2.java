// Stands in for RxJava 2's io.reactivex.SingleSource under its shrunk name; it is that interface.
package jk;

public interface z_2<T> extends io.reactivex.SingleSource<T> {
}
