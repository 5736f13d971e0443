// Stands in for Kotlin's kotlin.jvm.internal.Reflection under its obfuscated name; hands on to it.
package wl;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class x_2 {

    private x_2() {
    }

    /** Reflection.getOrCreateKotlinClass. */
    public static KClass a(Class javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
