// Stands in for RxJava 2's io.reactivex.SingleSource under the name some files use (the same as jk.z_2).
package jk;

public interface SingleSource<T> extends z_2<T> {
}
