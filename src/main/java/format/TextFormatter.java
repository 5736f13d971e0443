package format;

/**
 * Ends the text of a toString() that a StringBuilder has built: appends the last field's value
 * and the closing text.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static String appendAndBuild(StringBuilder sb, boolean value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** The same as {@link #appendAndBuild}. */
    public static String appendAndToString(StringBuilder sb, boolean value, String end) {
        return appendAndBuild(sb, value, end);
    }
}
