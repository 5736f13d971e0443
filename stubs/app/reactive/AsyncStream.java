// Stands in for RxJava 2's io.reactivex.Observable under another name one file uses.
package app.reactive;

public abstract class AsyncStream<T> extends jk.Observable<T> {
}
