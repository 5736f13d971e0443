package app.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The reader's settings for an article as the server returns them: the whole object is kept and
 * flags are read from it by name.
 */
public final class ArticleSettings {
    public final JsonObject json;

    public ArticleSettings(JsonObject json) {
        this.json = json;
    }

    /**
     * The named flag; false when missing or not a boolean.
     */
    public boolean getBoolean(String name) {
        JsonElement value = json.get(name);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean() && value.getAsBoolean();
    }
}
