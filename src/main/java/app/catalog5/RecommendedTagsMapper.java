/*
 * Takes the recommendedTags array from a response object and turns its entries into Interest
 * objects through TagRepository.parseTags. A response of any other shape, or an object without
 * that key, gives an empty list.
 */
package app.catalog5;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import io.reactivex.functions.Function;

public final class RecommendedTagsMapper<T, R> implements Function {
    public final TagRepository repository;

    @Override
    public final Object apply(Object obj) {
        JsonElement jsonElement = (JsonElement) obj;
        ArrayList arrayList = new ArrayList();
        if (jsonElement.isJsonObject()) {
            JsonObject asJsonObject = jsonElement.getAsJsonObject();
            if (asJsonObject.has("recommendedTags")) {
                JsonElement tagsElement = asJsonObject.get("recommendedTags");
                // When the key is present it must hold an array, because Gson's getAsJsonArray
                // throws IllegalStateException otherwise.
                JsonArray asJsonArray = tagsElement.getAsJsonArray();
                TagRepository tagRepository = repository;
                TagRepository.parseTags(tagRepository, asJsonArray, arrayList);
            }
        }
        return arrayList;
    }

    public RecommendedTagsMapper(TagRepository tagRepository) {
        this.repository = tagRepository;
    }
}
