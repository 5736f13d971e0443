// Stands in for Kotlin's kotlin.comparisons.then (one comparator, ties broken by another) under the name
// the code uses; hands on to the Kotlin stdlib.
package comparison;

import java.util.Comparator;

public final class Comparators {

    private Comparators() {
    }

    public static <T> Comparator<T> chain(Comparator<T> first, Comparator<? super T> second) {
        return kotlin.comparisons.ComparisonsKt.then(first, second);
    }
}
