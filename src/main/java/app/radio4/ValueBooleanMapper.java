package app.radio4;

/**
 * Passes the Boolean through unchanged. A null value throws when it is unboxed.
 */
public final class ValueBooleanMapper<I, O> implements n.a_2 {
    @Override // n.a_2
    public final Object apply(Object obj) {
        return Boolean.valueOf(((Boolean) obj).booleanValue());
    }
}
