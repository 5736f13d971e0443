/*
 * Maps each Boolean of the paused LiveData to an equal Boolean; a null throws.
 */
package app.radio4;

public final class ValueBooleanMapper<I, O> implements androidx.arch.core.util.Function {
    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        return Boolean.valueOf(((Boolean) obj).booleanValue());
    }
}
