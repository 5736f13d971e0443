// Stands in for RxJava 2's io.reactivex.Flowable under the name some files use (the same class as jk.i_2).
package jk;

public abstract class Flowable<T> extends i_2<T> {
}
