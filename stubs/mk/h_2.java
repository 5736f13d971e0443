// Stands in for RxJava 2's io.reactivex.functions.Function under its shrunk name; it is that interface.
package mk;

public interface h_2<T, R> extends io.reactivex.functions.Function<T, R> {
}
