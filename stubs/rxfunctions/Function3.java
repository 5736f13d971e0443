// Stands in for RxJava 2's io.reactivex.functions.Function3 under the name some files use (as mk.f_2).
package rxfunctions;

public interface Function3<T1, T2, T3, R> extends mk.f_2<T1, T2, T3, R> {
}
