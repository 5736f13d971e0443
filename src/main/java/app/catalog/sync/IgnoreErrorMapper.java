package app.catalog.sync;

import kotlin.collections.CollectionsKt;

public final class IgnoreErrorMapper<T, R> implements io.reactivex.functions.Function {
    public static final IgnoreErrorMapper ignoreErrorMapper = new IgnoreErrorMapper<>();

    // Swallows the error and yields a fixed fallback value
    @Override
    public Object apply(Object o) {
        // Every input, including any error, maps to the same value.
        return CollectionsKt.emptyList();
    }
}
