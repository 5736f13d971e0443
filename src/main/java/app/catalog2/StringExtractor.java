package app.catalog2;

import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * Takes the first value of a Pair as a String.
 */
public final class StringExtractor<T, R> implements Function {
    public static final StringExtractor INSTANCE = new StringExtractor<>();

    public StringExtractor() {
    }

    @Override
    public Object apply(Object o) {
        Pair it = (Pair) o;
        return (String) it.getFirst();
    }
}
