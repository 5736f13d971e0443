// Stands in for Kotlin's collectionSizeOrDefault (kotlin.collections, internal to the standard library) as the code calls it.
package collections;

import java.util.Collection;

public final class SizeUtils {

    private SizeUtils() {
    }

    /** The collection's size, or the default when the iterable is not a collection. */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
