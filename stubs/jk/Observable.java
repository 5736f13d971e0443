// Stands in for RxJava 2's io.reactivex.Observable under the name some files use (the same class as jk.p_2).
package jk;

public abstract class Observable<T> extends p_2<T> {
}
