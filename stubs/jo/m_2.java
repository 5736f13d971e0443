// Stands in for Kotlin's kotlin.text.StringsKt (number parsing part) under its obfuscated name; hands on to it.
package jo;

import kotlin.text.StringsKt;

public final class m_2 {

    private m_2() {
    }

    /** toDoubleOrNull(). */
    public static Double E(String text) {
        return StringsKt.toDoubleOrNull(text);
    }

    /** toIntOrNull(). */
    public static Integer F(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
