// Stands in for RxJava 2's io.reactivex.functions.BiConsumer under the name one file uses (accept is onResult).
package functions;

public interface BiConsumer<T1, T2> extends io.reactivex.functions.BiConsumer<T1, T2> {
    void onResult(T1 t1, T2 t2) throws Exception;

    @Override
    default void accept(T1 t1, T2 t2) throws Exception {
        onResult(t1, t2);
    }
}
