// Stands in for Kotlin's kotlin.text.StringsKt split$default and replace$default (default-argument masks, which Java cannot call) as the code names them; hands on to it.
package text;

import java.util.List;

public final class StringExtensions {

    private StringExtensions() {
    }

    /** split(delimiters, ignoreCase, limit); the mask marks which arguments were left at their defaults. */
    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        // Bit 1 leaves ignoreCase at false, bit 2 leaves limit at 0.
        return kotlin.text.StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    /** replace(oldValue, newValue, ignoreCase); the mask marks which arguments were left at their defaults. */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        // Bit 2 leaves ignoreCase at false.
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }
}
