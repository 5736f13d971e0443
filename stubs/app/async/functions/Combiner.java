// Stands in for RxJava 2's io.reactivex.functions.BiFunction under another name (apply is combine).
package app.async.functions;

public interface Combiner<T1, T2, R> extends io.reactivex.functions.BiFunction<T1, T2, R> {
    R combine(T1 first, T2 second) throws Exception;

    @Override
    default R apply(T1 first, T2 second) throws Exception {
        return combine(first, second);
    }
}
