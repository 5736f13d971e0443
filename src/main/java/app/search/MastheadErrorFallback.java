package app.search;

import app.access.NullableValue;

/**
 * A failed masthead lookup becomes an empty value, so the publication is still shown without its
 * masthead; use the shared instance.
 */
public final class MastheadErrorFallback<T, R> implements io.reactivex.functions.Function<Throwable, NullableValue<?>> {
    public static final MastheadErrorFallback instance = new MastheadErrorFallback<>();

    @Override
    public NullableValue<?> apply(Throwable error) {
        return NullableValue.EMPTY;
    }
}
