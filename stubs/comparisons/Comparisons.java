// Stands in for Kotlin's kotlin.comparisons helpers (ComparisonsKt.compareValues and the comparator that
// chains two comparators) under the name the code uses; hands on to the Kotlin stdlib.
package comparisons;

import java.util.Comparator;

public final class Comparisons {

    private Comparisons() {
    }

    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }

    /** Orders by the first comparator, ties by the second. */
    public static final class NewspaperComparator<T> implements Comparator<T> {
        public final Comparator<? super T> first;
        public final Comparator<? super T> second;

        public NewspaperComparator(Comparator<? super T> first, Comparator<? super T> second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public int compare(T a, T b) {
            int result = first.compare(a, b);
            return result != 0 ? result : second.compare(a, b);
        }
    }
}
