// Stands in for Kotlin stdlib's ResultKt.throwOnFailure (internal to the stdlib, so its Kotlin callers cannot name it) and ArraysKt.asList as the code names them; hands on to them.
package nj;

import java.util.List;

import kotlin.ResultKt;

public final class Closeables {

    private Closeables() {
    }

    /** throwOnFailure: throws the exception that a failed Result carries. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** asList(array): a list view of the array. */
    public static <T> List<T> asList(T[] array) {
        return kotlin.collections.ArraysKt.asList(array);
    }
}
