// Stands in for RxJava 2's io.reactivex.disposables.CompositeDisposable under another name (as lk.CompositeDisposable).
package disposables;

public class DisposableGroup extends lk.CompositeDisposable {
}
