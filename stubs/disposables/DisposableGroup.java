// Stands in for RxJava 2's io.reactivex.disposables.CompositeDisposable under another name; lk.CompositeDisposable is one.
package disposables;

public class DisposableGroup extends lk.a_2 {
}
