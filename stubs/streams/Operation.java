// Stands in for RxJava 2's io.reactivex.Completable under another name one file uses.
package streams;

public abstract class Operation extends jk.b_2 {
}
