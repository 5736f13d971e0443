// Stands in for Kotlin's kotlin.jvm.internal.Intrinsics (its boxed-int equality) under the name the code uses; hands on to it.
package utils;

public final class IntUtils {

    private IntUtils() {
    }

    /** Whether the boxed value is non-null and equals the int. */
    public static boolean isEqual(Integer first, int second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
