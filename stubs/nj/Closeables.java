// Stands in for the same Kotlin stdlib facade as nj.f_2, as the code names it (real and obfuscated member names); hands on to it.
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
