// Stands in for RxJava 2's io.reactivex.ObservableSource under the name some files use; it is that interface.
package jk;

public interface ObservableSource<T> extends io.reactivex.ObservableSource<T> {
}
