package app.article;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A related article named in an article's "Related" list (PascalCase or camelCase keys), by id,
 * and the home feed section the article was shown in.
 */
public class SectionItem {
    public final String id;
    /** The same id, under the name some readers use. */
    public final String articleId;
    public HomeFeedSection section;

    public SectionItem(JsonObject item) {
        this.id = stringOf(item, "Id", "id");
        this.articleId = id;
    }

    public static String stringOf(JsonObject item, String pascalKey, String camelKey) {
        JsonElement value = item.has(pascalKey) ? item.get(pascalKey) : item.get(camelKey);
        return value != null && !value.isJsonNull() && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
