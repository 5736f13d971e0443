package app.text;

public final class UrlBuilder {
    /**
     * Appends the base URL, the path part and the suffix to the builder, one after the other, with
     * nothing between them.
     */
    public static void appendUrl(StringBuilder stringBuilder, String baseUrl, String path, String suffix) {
        stringBuilder.append(baseUrl);
        stringBuilder.append(path);
        stringBuilder.append(suffix);
    }
}
