package billing3;

public final class StringUtils {

    /**
     * The first int is the builder's initial capacity, not text; only component2 and component3
     * are appended.
     */
    public static String buildString(int component, String messageId, int component2, String messageId2, int component3) {
        return new StringBuilder(component).append(messageId).append(component2).append(messageId2).append(component3).toString();
    }
}
