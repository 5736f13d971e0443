package selection;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import model.Favorite;

/**
 * One article of a page set, by its id (camelCase or PascalCase key), with the page name it is
 * shown under. It is a saved article too: the page set's entries carry the save date and collections.
 */
public class SelectedArticle extends Favorite {
    public final String id;
    public String name;

    public SelectedArticle(JsonObject json) {
        super(json);
        JsonElement value = json.has("id") ? json.get("id") : json.get("Id");
        this.id = value != null && !value.isJsonNull() ? value.getAsString() : null;
    }
}
