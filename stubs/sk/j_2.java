// Stands in for RxJava 2's FlowableFilter under its obfuscated name; see sk.FlowableFilter.
package sk;

import org.reactivestreams.Publisher;

import io.reactivex.functions.Predicate;

public class j_2<T> extends FlowableFilter<T> {

    public j_2(Publisher<T> source, Predicate<? super T> predicate) {
        super(source, predicate);
    }
}
