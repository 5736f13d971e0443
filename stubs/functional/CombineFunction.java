// Stands in for RxJava 2's io.reactivex.functions.Function3 under another name; it is that interface.
package functional;

public interface CombineFunction<T1, T2, T3, R> extends io.reactivex.functions.Function3<T1, T2, T3, R> {
}
