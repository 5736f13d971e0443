// Stands in for RxJava 2's io.reactivex.internal.operators.flowable.FlowableFilter under another name.
package operators;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.functions.Predicate;

public final class FilteredFlowable<T> extends jk.Flowable<T> {
    public final Publisher<T> source;
    public final Predicate<? super T> predicate;

    public FilteredFlowable(Publisher<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        io.reactivex.Flowable.fromPublisher(source).filter(predicate).subscribe(subscriber);
    }
}
