// Stands in for RxJava 2's io.reactivex.functions.Predicate under its shrunk name (test is a).
package mk;

public interface i_2<T> extends io.reactivex.functions.Predicate<T> {
    boolean a(T t) throws Exception;

    @Override
    default boolean test(T t) throws Exception {
        return a(t);
    }
}
