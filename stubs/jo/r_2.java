// Stands in for Kotlin's kotlin.text.StringsKt (Strings part) under its obfuscated name; hands on to it.
package jo;

import java.util.List;

import kotlin.text.StringsKt;

public final class r_2 {

    private r_2() {
    }

    /** contains(other, ignoreCase). */
    public static boolean V(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** contains$default: bit 2 of mask takes ignoreCase as false. */
    public static boolean X(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    /** indexOf(string, startIndex, ignoreCase). */
    public static int Z(CharSequence text, String string, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    /** removePrefix(prefix). */
    public static String k0(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    /** split$default with string delimiters: bit 2 of mask takes ignoreCase as false, bit 4 limit as 0. */
    public static List<String> n0(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    /** split$default with char delimiters: bit 2 of mask takes ignoreCase as false, bit 4 limit as 0. */
    public static List<String> m0(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }
}
