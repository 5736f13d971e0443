// Stands in for Kotlin's kotlin.collections.CollectionsKt (list helpers) under the name the code uses; hands on to it.
package collections;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionUtils2 {

    private CollectionUtils2() {
    }

    public static <T> T first(Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.first(iterable);
    }

    public static <T> T first(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.first(list);
    }

    /** first() of a list. */
    public static <T> T V(List<? extends T> list) {
        return first(list);
    }

    /** firstOrNull() of a list: the first element, or null for an empty list. */
    public static <T> T firstItem(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }

    public static <T> List<T> drop(Iterable<? extends T> iterable, int n) {
        return kotlin.collections.CollectionsKt.drop(iterable, n);
    }

    public static <T> List<T> take(Iterable<? extends T> iterable, int n) {
        return kotlin.collections.CollectionsKt.take(iterable, n);
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return kotlin.collections.CollectionsKt.toList(iterable);
    }

    public static <T> List<T> plus(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return kotlin.collections.CollectionsKt.plus(collection, elements);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(iterable, comparator);
    }

    /**
     * joinToString with Kotlin's defaults for the arguments whose bit is set in mask (1 separator,
     * 2 prefix, 4 postfix, 8 limit, 16 truncated, 32 transform).
     */
    public static <T> String joinToString(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix,
                                          CharSequence postfix, int limit, CharSequence truncated,
                                          Function1<? super T, ? extends CharSequence> transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 8) != 0) {
            limit = -1;
        }
        if ((mask & 16) != 0) {
            truncated = "...";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        return kotlin.collections.CollectionsKt.joinToString(iterable, separator, prefix, postfix, limit, truncated, transform);
    }

    public static <T> String joinToStringDefault(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix,
                                                 CharSequence postfix, int limit, CharSequence truncated,
                                                 Function1<? super T, ? extends CharSequence> transform, int mask) {
        return joinToString(iterable, separator, prefix, postfix, limit, truncated, transform, mask);
    }
}
