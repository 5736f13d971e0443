// Stands in for Kotlin's kotlin.collections.CollectionsKt (iterables part) under its obfuscated name; hands on to it.
package kl;

import kotlin.collections.CollectionsKt;

public final class m_2 {

    private m_2() {
    }

    /** collectionSizeOrDefault. */
    public static int H(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
