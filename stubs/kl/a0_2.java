// Stands in for Kotlin's kotlin.collections.MapsKt (hashMapOf of pairs) under its obfuscated name; hands on to it.
package kl;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class a0_2 {

    private a0_2() {
    }

    /** hashMapOf(vararg pairs): its one caller keeps the map as a HashMap. */
    public static <K, V> HashMap<K, V> H(Pair<? extends K, ? extends V>[] pairs) {
        return MapsKt.hashMapOf((Pair<K, V>[]) pairs);
    }
}
