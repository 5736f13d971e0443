// Stands in for RxJava 2's io.reactivex.Single under the name some files use (the same class as jk.v_2).
package jk;

public abstract class Single<T> extends v_2<T> {
}
