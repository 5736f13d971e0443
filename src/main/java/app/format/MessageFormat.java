package app.format;

/**
 * Builds a log message from its parts, in order.
 */
public final class MessageFormat {

    private MessageFormat() {
    }

    public static String format(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
