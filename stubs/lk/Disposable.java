// Stands in for RxJava 2's io.reactivex.disposables.Disposable under the name some files use; it is that interface.
package lk;

public interface Disposable extends io.reactivex.disposables.Disposable {
}
