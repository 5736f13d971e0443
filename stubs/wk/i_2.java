// Stands in for RxJava 2's SingleDoOnSubscribe under its obfuscated name (its observer is a_2): calls onSubscribe when subscribed; hands on to RxJava.
package wk;

import io.reactivex.Single;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class i_2<T> extends jk.Single<T> {

    public final SingleSource<T> source;
    public final Consumer<? super Disposable> onSubscribe;

    public i_2(SingleSource<T> source, Consumer<? super Disposable> onSubscribe) {
        this.source = source;
        this.onSubscribe = onSubscribe;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // Unlike RxJava, whose SingleDoOnSubscribe subscribes the source with its own observer,
        // this stub goes through Single.doOnSubscribe, so this method never creates the nested
        // a_2.
        Single.wrap(source).doOnSubscribe(onSubscribe).subscribe(observer);
    }

    /** SingleDoOnSubscribe's observer: calls onSubscribe first, then passes every signal on. */
    public static final class a_2<T> implements SingleObserver<T> {

        public final SingleObserver<? super T> downstream;
        public final Consumer<? super Disposable> onSubscribe;
        private boolean done;

        public a_2(SingleObserver<? super T> downstream, Consumer<? super Disposable> onSubscribe) {
            this.downstream = downstream;
            this.onSubscribe = onSubscribe;
        }

        @Override
        public void onSubscribe(Disposable d) {
            try {
                onSubscribe.accept(d);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                done = true;
                d.dispose();
                EmptyDisposable.error(ex, downstream);
                return;
            }
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            if (!done) {
                downstream.onSuccess(value);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            downstream.onError(e);
        }
    }
}
