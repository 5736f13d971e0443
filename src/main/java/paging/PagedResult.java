package paging;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * One page of a user's collections, with the total the server reports and the profile the
 * collections belong to.
 */
public class PagedResult extends ArrayList<Collection> {
    public int total;
    public String profileId;

    public PagedResult(int initialCapacity, int total) {
        super(Math.max(initialCapacity, 0));
        this.total = total;
    }

    /**
     * The collections of a JSON array. With numbered set, each collection's position is its
     * place in the array.
     */
    public static PagedResult fromJson(JsonArray array, boolean numbered) {
        int size = array != null ? array.size() : 0;
        PagedResult result = new PagedResult(size, size);
        if (array != null) {
            for (JsonElement element : array) {
                if (element != null && element.isJsonObject()) {
                    Collection collection = new Collection(element.getAsJsonObject());
                    if (numbered) {
                        collection.position = result.size();
                    }
                    result.add(collection);
                }
            }
        }
        return result;
    }

    public static PagedResult fromJsonArray(JsonArray array, boolean numbered) {
        return fromJson(array, numbered);
    }
    /** The given collections as one page; the total is their count. */
    public PagedResult(java.util.List<Collection> items) {
        super(items);
        this.total = items.size();
    }
}
