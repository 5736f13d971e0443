package app.catalog2;

import io.reactivex.functions.Predicate;
import kotlin.Pair;

/**
 * Passes a Pair whose second value is true; a null second throws on unboxing.
 */
public final class BooleanFilter<T> implements Predicate {
    public static final BooleanFilter INSTANCE = new BooleanFilter<>();

    public BooleanFilter() {
    }

    @Override
    public boolean test(Object o) {
        Pair pair = (Pair) o;
        return (Boolean) pair.getSecond();
    }
}
