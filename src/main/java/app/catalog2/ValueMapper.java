package app.catalog2;

import java.util.Map;

import io.reactivex.functions.Function;

/**
 * Maps a result by a value it was built with. Kind 1 replaces the result with that value (the
 * request key travels on once the call has answered); kind 2 picks the entry of a map stored
 * under that key.
 */
public final class ValueMapper<T, R> implements Function {
    public final Object value;
    public final int kind;

    public ValueMapper(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 1:
                return value;
            default:
                return ((Map) input).get(value);
        }
    }
}
