// Stands in for Kotlin's kotlin.collections.CollectionsKt (mutable collections part) under its obfuscated name; hands on to it.
package kl;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class n_2 {

    private n_2() {
    }

    /** sortWith: sorts the list in place. */
    public static <T> void K(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
