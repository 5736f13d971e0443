// Stands in for RxJava 2's io.reactivex.SingleSource under the name "ObservableSource" that the file using it gives it.
package jk;

public interface ObservableSource<T> extends io.reactivex.SingleSource<T> {
}
