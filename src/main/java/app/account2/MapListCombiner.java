/*
 * A two-mode RxJava BiFunction: MAP_COMBINER pairs two maps in an androidx Pair, and LIST_MERGER
 * returns the first list. The shared static instances hold only their fixed kind.
 */
package app.account2;

import java.util.List;
import java.util.Map;

import io.reactivex.functions.BiFunction;

public final class MapListCombiner implements BiFunction {

    public static final MapListCombiner MAP_COMBINER = new MapListCombiner(0);
    public static final MapListCombiner LIST_MERGER = new MapListCombiner(1);
    /**
     * 0 selects map pairing; every other value takes the list branch.
     */
    public final int kind;

    public MapListCombiner(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (kind) {
            case 0:
                return new androidx.core.util.Pair<>((Map) first, (Map) second);
            default:
                // Only the first list is kept; the second result is ignored
                final List result = (List) first;
                return result;
        }
    }
}
