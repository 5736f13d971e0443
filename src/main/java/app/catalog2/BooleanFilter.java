package app.catalog2;

import functional.Condition;
import tuples.Pair2;

/**
 * Passes a Pair2 whose second value is true; a null second throws on unboxing.
 */
public final class BooleanFilter<T> implements Condition {
    public static final BooleanFilter INSTANCE = new BooleanFilter<>();

    public BooleanFilter() {
    }

    @Override
    public boolean test(Object o) {
        Pair2 pair = (Pair2) o;
        return (Boolean) pair.second;
    }
}
