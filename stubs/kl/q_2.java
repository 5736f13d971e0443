// Stands in for Kotlin's kotlin.collections.CollectionsKt (the ___CollectionsKt part) under its obfuscated name; hands on to it.
package kl;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class q_2 {

    private q_2() {
    }

    /** plus(elements): a new list of this collection followed by the elements. */
    public static <T> List<T> l0(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return (List<T>) CollectionsKt.plus(collection, elements);
    }

    /** toList(). */
    public static <T> List<T> w0(Iterable<? extends T> iterable) {
        return (List<T>) CollectionsKt.toList(iterable);
    }

    /**
     * joinToString$default: each bit of mask set takes that argument's default, separator (1),
     * prefix (2), postfix (4), limit (8), truncated (16) and transform (32).
     */
    public static <T> String d0(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix,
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
        return CollectionsKt.joinToString(iterable, separator, prefix, postfix, limit, truncated, transform);
    }
}
