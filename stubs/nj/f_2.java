// Stands in for a merged facade of Kotlin's stdlib (LazyKt, ResultKt, CollectionsKt, CloseableKt, ExceptionsKt) under its obfuscated name; hands on to it.
package nj;

import java.io.Closeable;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

public final class f_2 {

    private f_2() {
    }

    /** closeFinally: closes the resource, adding a close failure to cause when there is one. */
    public static void f(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** createFailure: the boxed failed Result. */
    public static Object g(Throwable exception) {
        return new jl.Result.Failure(exception);
    }

    /** lazy(initializer). */
    public static <T> Lazy<T> n(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    /** listOf(element). */
    public static <T> List<T> o(T element) {
        return CollectionsKt.listOf(element);
    }

    /** listOf(vararg elements). */
    public static <T> List<T> p(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /** mutableListOf(vararg elements). */
    public static <T> List<T> w(T[] elements) {
        return CollectionsKt.mutableListOf(elements);
    }

    /** printStackTrace. */
    public static void D(Throwable throwable) {
        throwable.printStackTrace();
    }

    /** throwIndexOverflow. */
    public static void E() {
        CollectionsKt.throwIndexOverflow();
    }
}
