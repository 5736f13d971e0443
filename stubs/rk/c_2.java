// Stands in for RxJava 2's io.reactivex.internal.operators.completable.CompletableCreate under its shrunk name.
package rk;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import jk.e_2;

public final class c_2 extends jk.b_2 {
    public final e_2 source;

    public c_2(e_2 source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        a_2 emitter = new a_2(observer);
        observer.onSubscribe(emitter);
        try {
            source.a(emitter);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            emitter.onError(e);
        }
    }

    /** The emitter handed to the source: signals at most one end, and drops it once disposed. */
    public static final class a_2 extends AtomicBoolean implements jk.c_2, Disposable {
        public final CompletableObserver downstream;

        public a_2(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void a() {
            if (compareAndSet(false, true)) {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable error) {
            if (error == null) {
                error = new NullPointerException("onError called with null.");
            }
            if (compareAndSet(false, true)) {
                downstream.onError(error);
            } else {
                RxJavaPlugins.onError(error);
            }
        }

        /**
         * This only marks the emitter as done. RxJava's emitter also releases the Disposable or
         * Cancellable that the source set on it, and this stub keeps no such resource to release.
         */
        @Override
        public void dispose() {
            set(true);
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }
}
