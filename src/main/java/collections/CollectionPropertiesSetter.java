/*
 * Update function passed to updateCachedCollection. It writes name and isPublic onto the matched
 * cached collection object in place, so the change shows in the array the repository then writes
 * back to the cache file.
 */
package collections;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.BiConsumer;

public final class CollectionPropertiesSetter implements BiConsumer {
    public final String name;
    public final boolean isPublic;

    public CollectionPropertiesSetter(String name, boolean isPublic) {
        this.name = name;
        this.isPublic = isPublic;
    }

    @Override
    public final void accept(Object outerParam, Object innerParam) {
        JsonArray list = (JsonArray) outerParam;
        JsonObject collection = ((JsonElement) innerParam).getAsJsonObject();
        collection.addProperty("name", name);
        collection.addProperty("isPublic", isPublic);
    }
}
