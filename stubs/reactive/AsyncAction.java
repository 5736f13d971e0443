// Stands in for RxJava 2's io.reactivex.Completable under a name some files use: every jk.b_2 is one.
package reactive;

import java.util.concurrent.TimeUnit;

import io.reactivex.CompletableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public interface AsyncAction extends io.reactivex.CompletableSource {

    // the operators of jk.b_2, under their shrunk names
    jk.b_2 b(io.reactivex.CompletableSource next);

    jk.b_2 g(CompletableTransformer transformer);

    jk.b_2 h(long delay, TimeUnit unit);

    jk.b_2 i(Action onComplete);

    jk.b_2 j(Consumer<? super Throwable> onError);

    jk.b_2 m(io.reactivex.Scheduler scheduler);

    jk.b_2 n();

    jk.b_2 o(long times);

    io.reactivex.disposables.Disposable p();

    io.reactivex.disposables.Disposable q(Action onComplete);

    io.reactivex.disposables.Disposable r(Action onComplete, Consumer<? super Throwable> onError);

    jk.b_2 t(io.reactivex.Scheduler scheduler);

    // the real operators that callers use on it
    io.reactivex.Completable subscribeOn(Scheduler scheduler);

    io.reactivex.Completable observeOn(Scheduler scheduler);

    io.reactivex.Completable onErrorComplete();

    Disposable subscribe();

    Disposable subscribe(Action onComplete);

    Disposable subscribe(Action onComplete, Consumer<? super Throwable> onError);
}
