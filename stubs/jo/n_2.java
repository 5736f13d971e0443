// Stands in for Kotlin's kotlin.text.StringsKt (StringsJVM part) under its obfuscated name; hands on to it.
package jo;

import kotlin.text.StringsKt;

public final class n_2 {

    private n_2() {
    }

    /** equals(other, ignoreCase). */
    public static boolean K(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    /** endsWith$default: bit 2 of mask takes ignoreCase as false. */
    public static boolean J(String text, String suffix, boolean ignoreCase, int mask) {
        return StringsKt.endsWith(text, suffix, (mask & 2) == 0 && ignoreCase);
    }

    /** startsWith$default: bit 2 of mask takes ignoreCase as false. */
    public static boolean U(String text, String prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    /** replace$default: bit 4 of mask takes ignoreCase as false. */
    public static String Q(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }
}
