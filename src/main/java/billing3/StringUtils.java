package billing3;

public final class StringUtils {

    /**
     * The first int is the builder's initial capacity, not text; only component2 and component3
     * are appended.
     */
    public static String buildString(int component, String messageId, int component2, String messageId2, int component3) {
        return new StringBuilder(component).append(messageId).append(component2).append(messageId2).append(component3).toString();
    }

    /**
     * Appends both parts to the builder and returns its whole text.
     */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendAndToString(StringBuilder builder, String first, String second) {
        return appendAndBuild(builder, first, second);
    }

    /**
     * The text as an int, or the fallback when it is missing or not a number.
     */
    public static int parseInt(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
