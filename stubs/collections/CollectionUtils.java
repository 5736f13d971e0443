// Stands in for Kotlin's kotlin.collections.CollectionsKt (sizing and sorting helpers) under the name the code uses; hands on to it.
package collections;

import java.util.Comparator;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** The size of a collection, or defaultSize for an iterable of unknown size. */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(iterable, comparator);
    }
}
