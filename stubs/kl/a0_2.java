// Stands in for Kotlin's kotlin.collections.MapsKt (mapOf of pairs) under its obfuscated name; hands on to it.
package kl;

import java.util.Map;

import jl.g_2;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class a0_2 {

    private a0_2() {
    }

    /** mapOf(vararg pairs). */
    public static <K, V> Map<K, V> H(g_2<? extends K, ? extends V>[] pairs) {
        Pair[] converted = new Pair[pairs.length];
        for (int index = 0; index < pairs.length; index++) {
            converted[index] = pairs[index].toPair();
        }
        return MapsKt.mapOf(converted);
    }
}
