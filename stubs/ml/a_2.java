// Stands in for Kotlin's kotlin.comparisons.ComparisonsKt under its obfuscated name; hands on to it.
package ml;

import kotlin.comparisons.ComparisonsKt;

public final class a_2 {

    private a_2() {
    }

    /** compareValues: nulls first, otherwise natural order. */
    public static <T extends Comparable<?>> int a(T first, T second) {
        return ComparisonsKt.compareValues(first, second);
    }
}
