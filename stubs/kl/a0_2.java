// Stands in for Kotlin's kotlin.collections.MapsKt (mapOf of pairs) under its obfuscated name; hands on to it.
package kl;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class a0_2 {

    private a0_2() {
    }

    /** mapOf(vararg pairs). */
    public static <K, V> Map<K, V> H(Pair<? extends K, ? extends V>[] pairs) {
        return MapsKt.mapOf((Pair<K, V>[]) pairs);
    }
}
