// Stands in for Kotlin's kotlin.collections.CollectionsKt (first of a list) as the code names it; hands on to it.
package kl;

import java.util.List;

public final class CollectionUtils2 {

    private CollectionUtils2() {
    }

    /** first() of a list. */
    public static <T> T V(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.first(list);
    }
}
