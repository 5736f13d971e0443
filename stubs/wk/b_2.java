// Stands in for RxJava 2's SingleCreate under its obfuscated name: the source gets an emitter (a_2) for one value or an error; hands on to RxJava.
package wk;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;

import jk.w_2;
import jk.y_2;

public class b_2<T> extends jk.Single<T> {

    public final y_2<T> source;

    public b_2(y_2<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.<T>create(emitter -> source.a(new a_2<>(emitter))).subscribe(observer);
    }

    /** SingleCreate.Emitter: a is onSuccess. */
    public static final class a_2<T> implements w_2<T> {

        public final SingleEmitter<T> emitter;

        public a_2(SingleEmitter<T> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void a(T value) {
            emitter.onSuccess(value);
        }

        @Override
        public void onError(Throwable error) {
            emitter.onError(error);
        }

        @Override
        public boolean isDisposed() {
            return emitter.isDisposed();
        }
    }
}
