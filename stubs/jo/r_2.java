// Stands in for Kotlin's kotlin.text.StringsKt (Strings part) under its obfuscated name; hands on to it.
package jo;

import java.util.List;

import kotlin.text.StringsKt;

public final class r_2 {

    private r_2() {
    }

    /** contains$default: bit 2 of mask takes ignoreCase as false. */
    public static boolean X(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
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
