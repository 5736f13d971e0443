package app.radio4;

/**
 * Identity Boolean mapping. A null value throws when it is unboxed.
 */
public final class BooleanValueMapper<I, O> implements n.a_2 {
    @Override // n.a_2
    public final Object apply(Object obj) {
        return Boolean.valueOf(((Boolean) obj).booleanValue());
    }
}
