// Stands in for Kotlin's kotlin.collections.CollectionsKt as the code names it (collections.CollectionsKt); hands on to it.
package collections;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionsKt {

    private CollectionsKt() {
    }

    public static <T> T first(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.first(list);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }

    /** joinToString with Kotlin's defaults for the arguments whose bit is set in mask. */
    public static <T> String joinToString$default(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix,
                                                  CharSequence postfix, int limit, CharSequence truncated,
                                                  Function1<? super T, ? extends CharSequence> transform, int mask) {
        return CollectionUtils2.joinToString(iterable, separator, prefix, postfix, limit, truncated, transform, mask);
    }
}
