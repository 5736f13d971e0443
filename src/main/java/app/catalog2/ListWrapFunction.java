package app.catalog2;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableFromIterable;

/**
 * Maps a List to an ObservableFromIterable wrapping it, so list results can be used as a stream.
 */
public final class ListWrapFunction<T, R> implements Function {
    public static final ListWrapFunction INSTANCE = new ListWrapFunction<>();

    public ListWrapFunction() {
    }

    @Override
    public Object apply(Object o) {
        List list = (List) o;
        return new ObservableFromIterable(list);
    }
}
