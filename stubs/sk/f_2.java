// Stands in for RxJava 2's FlowableDoOnEach under its obfuscated name: calls the callbacks for each signal; hands on to RxJava.
package sk;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class f_2<T> extends jk.Flowable<T> {

    public final Publisher<T> source;
    public final Consumer<? super T> onNext;
    public final Consumer<? super Throwable> onError;
    public final Action onComplete;
    public final Action onAfterTerminate;

    public f_2(Publisher<T> source, Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete, Action onAfterTerminate) {
        this.source = source;
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        // Unlike the library class, which runs all four callbacks in one subscriber, this stub
        // chains four separate RxJava operators.
        Flowable.fromPublisher(source).doOnNext(onNext).doOnError(onError).doOnComplete(onComplete)
                .doAfterTerminate(onAfterTerminate).subscribe(subscriber);
    }
}
