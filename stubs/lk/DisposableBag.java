// Stands in for RxJava 2's io.reactivex.disposables.CompositeDisposable under another name some files use (as lk.CompositeDisposable).
package lk;

public class DisposableBag extends CompositeDisposable {
}
