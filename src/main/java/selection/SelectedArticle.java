package selection;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One article of a page set, by its id (camelCase or PascalCase key), with the page name it is
 * shown under.
 */
public class SelectedArticle {
    public final String id;
    public String name;

    public SelectedArticle(JsonObject json) {
        JsonElement value = json.has("id") ? json.get("id") : json.get("Id");
        this.id = value != null && !value.isJsonNull() ? value.getAsString() : null;
    }
}
