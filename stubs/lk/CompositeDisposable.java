// Stands in for RxJava 2's io.reactivex.disposables.CompositeDisposable under the name some files use (as lk.a_2).
package lk;

public class CompositeDisposable extends a_2 {
}
