// Stands in for RxJava 2's io.reactivex.disposables.Disposable under another name some files use (as lk.b_2).
package disposal;

public interface DisposableItem extends lk.b_2 {
}
