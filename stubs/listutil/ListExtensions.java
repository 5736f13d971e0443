// Stands in for Kotlin's kotlin.collections.CollectionsKt (list helpers) under the name the code uses; hands on to it.
package listutil;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListExtensions {

    private ListExtensions() {
    }

    /** The last element; throws on an empty list. */
    public static <T> T last(List<? extends T> list) {
        return CollectionsKt.last(list);
    }
}
