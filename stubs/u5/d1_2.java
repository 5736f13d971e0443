// Stands in for Kotlin's kotlin.jvm.internal.Intrinsics under its obfuscated name; hands on to it.
package u5;

import kotlin.jvm.internal.Intrinsics;

public final class d1_2 {

    private d1_2() {
    }

    /** Intrinsics.areEqual. */
    public static boolean h(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Intrinsics.checkNotNull. */
    public static void l(Object object) {
        Intrinsics.checkNotNull(object);
    }

    /** Intrinsics.checkNotNullExpressionValue. */
    public static void m(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Intrinsics.checkNotNullParameter. */
    public static void n(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Intrinsics.checkNotNull with a message. */
    public static void o(Object object, String message) {
        Intrinsics.checkNotNull(object, message);
    }

    /** Intrinsics.compare. */
    public static int p(int thisVal, int anotherVal) {
        return Intrinsics.compare(thisVal, anotherVal);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException. */
    public static void C(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
