/*
 * Shows a JSON element as text in a row of view type Integer.MAX_VALUE. The text is pretty-printed
 * once with Gson in the constructor, and the id is the identity hash.
 */
package feed.items;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public class JsonDebugItem implements FeedItem {
    public final String prettyJson;

    public JsonDebugItem(JsonElement jsonElement) {
        this.prettyJson = new GsonBuilder().setPrettyPrinting().create().toJson(jsonElement);
    }

    @Override
    public long getItemId() {
        return hashCode();
    }

    @Override
    public int viewType() {
        return Integer.MAX_VALUE;
    }

    @Override
    public String title() {
        return null;
    }
}
