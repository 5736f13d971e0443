// Stands in for the same Kotlin stdlib facade as nj.f_2, as the code names it (real and obfuscated member names); hands on to it.
package nj;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

public final class Closeables {

    private Closeables() {
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    /** lazy(initializer). */
    public static <T> Lazy<T> n(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    /** listOf(vararg elements). */
    public static <T> List<T> p(T[] elements) {
        return f_2.p(elements);
    }

    /** throwOnFailure: throws the exception that a failed Result carries. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
