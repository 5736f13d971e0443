// Stands in for Kotlin stdlib calls under an obfuscated name: createFailure (ResultKt; boxed as jl.Result.Failure) and CollectionsKt.listOf of one element; hands on to them.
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
