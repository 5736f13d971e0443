package billing2;

import java.util.HashMap;

import mk.h_2;

import u5.d1_2;

/**
 * Maps an emitted [Throwable] to an empty map.
 */
public final class EmptyMapOnError<T, R> implements h_2 {
    /**
     * Shared stateless instance, so every error returns a new empty HashMap.
     */
    public static final EmptyMapOnError instance = new EmptyMapOnError<>();

    @Override
    public Object apply(Object t) {
        d1_2.n((Throwable) t, "it");
        return new HashMap();
    }
}
