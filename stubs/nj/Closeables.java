// Stands in for the same Kotlin stdlib facade as nj.f_2, as the code names it (real and obfuscated member names); hands on to it.
package nj;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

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
        return CollectionsKt.listOf(elements);
    }

    /** throwOnFailure: throws the exception that a failed Result carries. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** asList(array): a list view of the array. */
    public static <T> List<T> asList(T[] array) {
        return kotlin.collections.ArraysKt.asList(array);
    }

    /** listOf(element): a list of the one element. */
    public static <T> List<T> listOf(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    /** listOf(service), as the favourites filter of one service takes it. */
    public static <T> List<T> forService(T service) {
        return kotlin.collections.CollectionsKt.listOf(service);
    }

    /** mapCapacity(expectedSize): the HashMap capacity that holds that many entries. */
    public static int mapCapacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }

    /** throwCountOverflow(): a count went past Int.MAX_VALUE. */
    public static void throwCountOverflow() {
        kotlin.collections.CollectionsKt.throwCountOverflow();
    }

    /** closeFinally(closeable, cause): closes, adding a close failure to cause when there is one. */
    public static void closeFinally(java.io.Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
