// Stands in for RxJava 2's emitters (io.reactivex.Emitter and SingleEmitter) under the name some files use:
// a source signals through it.
package reactive;

public interface Emitter<T> {
    void onNext(T value);

    void onSuccess(T value);

    void onError(Throwable error);

    void onComplete();

    boolean isDisposed();
}
