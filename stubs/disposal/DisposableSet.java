// Stands in for RxJava 2's io.reactivex.disposables.CompositeDisposable under another name some files use (as lk.a_2).
package disposal;

public class DisposableSet extends lk.a_2 {
}
