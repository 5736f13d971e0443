// Stands in for Kotlin's kotlin.collections.CollectionsKt (list helpers) under the name the code uses; hands on to it.
package collections;

import kotlin.jvm.functions.Function1;

public final class CollectionUtils2 {

    private CollectionUtils2() {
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
