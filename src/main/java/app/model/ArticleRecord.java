package app.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * An article as the server describes it in a list: its id and title, with the whole object kept
 * for the rest.
 */
public final class ArticleRecord {
    public final JsonObject json;
    public final String id;
    public final String title;

    public ArticleRecord(JsonObject json) {
        this.json = json;
        this.id = string(json, "id");
        this.title = string(json, "title");
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
