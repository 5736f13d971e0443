// Stands in for Kotlin's kotlin.collections.CollectionsKt (the list helpers the code calls) under the name the code uses; hands on to it.
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtils {

    private ListUtils() {
    }

    /** The elements that are instances of the class, in order (an ArrayList). */
    public static <R> List<R> filterIsInstance(Iterable<?> source, Class<R> klass) {
        return CollectionsKt.filterIsInstance(source, klass);
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }
}
