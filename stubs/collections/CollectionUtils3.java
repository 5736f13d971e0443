// Stands in for Kotlin's kotlin.collections.MapsKt (maps from pairs) under the name the code uses; hands on to it.
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public final class CollectionUtils3 {

    private CollectionUtils3() {
    }

    @SuppressWarnings("unchecked")
    private static <K, V> Pair<K, V> pair(Object pair) {
        if (pair instanceof Pair) {
            return (Pair<K, V>) pair;
        }
        throw new IllegalArgumentException("Not a pair: " + pair);
    }

    /** A map of the pairs, in their order. */
    public static <K, V> Map<K, V> mapOf(Object... pairs) {
        return fromPairs(pairs);
    }

    public static <K, V> Map<K, V> fromPairs(Object... pairs) {
        return putPairs(new LinkedHashMap<K, V>((int) (pairs.length / 0.75f) + 1), pairs);
    }

    /** Puts each pair into the map and gives the map back. */
    public static <K, V> Map<K, V> putPairs(Map<K, V> map, Object... pairs) {
        for (Object item : pairs) {
            Pair<K, V> pair = pair(item);
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}
