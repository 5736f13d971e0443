// Stands in for RxJava 2's ObservableOnSubscribe and SingleOnSubscribe (jk.y_2) under the name some files use:
// the source gets an emitter to signal on, whichever of the two creates it.
package reactive;

import io.reactivex.ObservableEmitter;

public interface OnSubscribe<T> extends io.reactivex.ObservableOnSubscribe<T>, jk.y_2<T> {
    void subscribe(Emitter<T> emitter) throws Exception;

    @SuppressWarnings("unchecked")
    @Override
    default void subscribe(final ObservableEmitter<T> emitter) throws Exception {
        if (emitter instanceof Emitter) {
            subscribe((Emitter<T>) emitter);
            return;
        }
        subscribe(new Emitter<T>() {
            @Override
            public void onNext(T value) {
                emitter.onNext(value);
            }

            @Override
            public void onSuccess(T value) {
                emitter.onNext(value);
                emitter.onComplete();
            }

            @Override
            public void onError(Throwable error) {
                emitter.onError(error);
            }

            @Override
            public void onComplete() {
                emitter.onComplete();
            }

            @Override
            public boolean isDisposed() {
                return emitter.isDisposed();
            }
        });
    }

    /** As a single's source: the first value is the result. */
    @Override
    default void a(final jk.w_2<T> emitter) throws Exception {
        subscribe(new Emitter<T>() {
            @Override
            public void onNext(T value) {
                emitter.a(value);
            }

            @Override
            public void onSuccess(T value) {
                emitter.a(value);
            }

            @Override
            public void onError(Throwable error) {
                emitter.onError(error);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public boolean isDisposed() {
                return emitter.isDisposed();
            }
        });
    }
}
