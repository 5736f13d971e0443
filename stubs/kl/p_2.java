// Stands in for Kotlin's kotlin.collections.CollectionsKt (filterIsInstance) under its obfuscated name; hands on to it.
package kl;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class p_2 {

    private p_2() {
    }

    /** filterIsInstance(klass). */
    public static <R> List<R> N(Iterable<?> iterable, Class<R> klass) {
        return CollectionsKt.filterIsInstance(iterable, klass);
    }
}
