// Stands in for RxJava 2's io.reactivex.disposables.CompositeDisposable under another name (as lk.a_2).
package disposables;

public class DisposableGroup extends lk.a_2 {
}
