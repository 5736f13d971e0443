package app.catalog2;

import functional.MapFunction;
import kotlin.Pair;

/**
 * Takes the first value of a Pair as a String.
 */
public final class StringExtractor<T, R> implements MapFunction {
    public static final StringExtractor INSTANCE = new StringExtractor<>();

    public StringExtractor() {
    }

    @Override
    public Object apply(Object o) {
        Pair it = (Pair) o;
        return (String) it.getFirst();
    }
}
