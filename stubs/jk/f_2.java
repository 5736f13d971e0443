// Stands in for RxJava 2's io.reactivex.CompletableSource under its shrunk name; it is that interface.
package jk;

public interface f_2 extends io.reactivex.CompletableSource {
}
