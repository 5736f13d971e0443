// Stands in for Kotlin's kotlin.collections.CollectionsKt.joinToString$default (a synthetic that Java cannot call) as the code names it; hands on to it.
package kl;

import kotlin.jvm.functions.Function1;

public final class CollectionsKt {

    private CollectionsKt() {
    }

    /** joinToString with defaults chosen by mask (see q_2.d0). */
    public static <T> String joinToString$default(Iterable<? extends T> iterable, CharSequence separator,
                                                  CharSequence prefix, CharSequence postfix, int limit,
                                                  CharSequence truncated,
                                                  Function1<? super T, ? extends CharSequence> transform, int mask) {
        return q_2.d0(iterable, separator, prefix, postfix, limit, truncated, transform, mask);
    }
}
