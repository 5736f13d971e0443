// Stands in for RxJava 2's io.reactivex.disposables.CompositeDisposable under the name some files use (as lk.a_2,
// and a disposables.DisposableGroup, its other name).
package lk;

public class CompositeDisposable extends disposables.DisposableGroup {
}
