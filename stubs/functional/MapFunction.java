// Stands in for RxJava 2's io.reactivex.functions.Function under another name; it is that interface.
package functional;

public interface MapFunction<T, R> extends io.reactivex.functions.Function<T, R> {
}
