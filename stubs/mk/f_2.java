// Stands in for RxJava 2's io.reactivex.functions.Function3 under its shrunk name: implementers give apply,
// callers may call it as a.
package mk;

public interface f_2<T1, T2, T3, R> extends io.reactivex.functions.Function3<T1, T2, T3, R> {

    /** apply */
    default R a(T1 t1, T2 t2, T3 t3) throws Exception {
        return apply(t1, t2, t3);
    }
}
