package text;

import java.util.Map;

/**
 * Fills a template: every occurrence of each key (such as "{account_id}") is replaced by its
 * value; a null value counts as an empty string.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String format(String template, Map<String, String> values) {
        String result = template == null ? "" : template;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            result = result.replace(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return result;
    }
}
