// Stands in for a merged facade of Kotlin's stdlib (LazyKt, ResultKt, CollectionsKt, CloseableKt, ExceptionsKt) under its obfuscated name; hands on to it.
package nj;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class f_2 {

    private f_2() {
    }

    /** createFailure: the boxed failed Result. */
    public static Object g(Throwable exception) {
        return new jl.Result.Failure(exception);
    }

    /** listOf(element). */
    public static <T> List<T> o(T element) {
        return CollectionsKt.listOf(element);
    }
}
