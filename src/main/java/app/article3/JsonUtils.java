/*
 * Reads a named field from a JSON object element as a string.
 */
package app.article3;

import com.google.gson.JsonElement;

public final class JsonUtils {

    public static String getString(JsonElement element, String fieldName) {
        return element.getAsJsonObject().get(fieldName).getAsString();
    }
}
