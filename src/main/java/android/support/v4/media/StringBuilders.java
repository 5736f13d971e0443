package android.support.v4.media;

/**
 * Starts and finishes the StringBuilders used by toString() methods and request bodies.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    /** A builder holding start, to append to. */
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    /** A builder holding first then second. */
    public static StringBuilder of(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    /** A builder holding text then tail. */
    public static StringBuilder startWith(String text, String tail) {
        return of(text, tail);
    }

    /** Appends value and suffix, and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
