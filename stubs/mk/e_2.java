// Stands in for RxJava 2's io.reactivex.functions.Consumer under its shrunk name; it is that interface.
package mk;

public interface e_2<T> extends io.reactivex.functions.Consumer<T> {
}
