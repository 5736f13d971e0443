package app.catalog2;

import functional.MapFunction;
import tuples.Pair2;

/**
 * Takes the first value of a Pair2 as a String.
 */
public final class StringExtractor<T, R> implements MapFunction {
    public static final StringExtractor INSTANCE = new StringExtractor<>();

    public StringExtractor() {
    }

    @Override
    public Object apply(Object o) {
        Pair2 it = (Pair2) o;
        return (String) it.first;
    }
}
