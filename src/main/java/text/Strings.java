package text;

/**
 * Two-part string joins used for keys, paths, URLs and log lines.
 */
public final class Strings {

    private Strings() {
    }

    /** Returns first followed by second. */
    public static String concat(String first, Object second) {
        return first + second;
    }

    /** Returns first, middle and last joined, for example a path around an id. */
    public static String concat(String first, Object middle, String last) {
        return first + middle + last;
    }

    /** Log text: the prefix followed by the value. */
    public static String format(String prefix, Object value) {
        return prefix + value;
    }

    /** A base (for example a thumbnail address) followed by its formatted tail. */
    public static String combine(String base, String tail) {
        return base + tail;
    }

    /** The host followed by the query string that starts with '?'. */
    public static String buildUrl(String host, String query) {
        return host + query;
    }
}
