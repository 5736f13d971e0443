package app.catalog2;

import functional.Condition;
import kotlin.Pair;

/**
 * Passes a Pair whose second value is true; a null second throws on unboxing.
 */
public final class BooleanFilter<T> implements Condition {
    public static final BooleanFilter INSTANCE = new BooleanFilter<>();

    public BooleanFilter() {
    }

    @Override
    public boolean test(Object o) {
        Pair pair = (Pair) o;
        return (Boolean) pair.getSecond();
    }
}
