// Stands in for RxJava 2's io.reactivex.ObservableTransformer under the name some files use; it is that interface.
package jk;

public interface ObservableTransformer<U, D> extends io.reactivex.ObservableTransformer<U, D> {
}
