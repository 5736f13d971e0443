/*
 * Turns a response that is itself a JSON array of tag objects into a list of Interest objects via
 * TagRepository.parseTags. A response of any other shape gives an empty list rather than an error.
 */
package app.catalog5;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

import io.reactivex.functions.Function;

public final class TagArrayMapper<T, R> implements Function {
    public final TagRepository repository;

    @Override
    public final Object apply(Object obj) {
        JsonElement jsonElement = (JsonElement) obj;
        // The list is created fresh for each call and filled in place by parseTags.
        ArrayList arrayList = new ArrayList();
        if (jsonElement.isJsonArray()) {
            JsonArray asJsonArray = jsonElement.getAsJsonArray();
            TagRepository tagRepository = repository;
            TagRepository.parseTags(tagRepository, asJsonArray, arrayList);
        }
        return arrayList;
    }

    public TagArrayMapper(TagRepository tagRepository) {
        this.repository = tagRepository;
    }
}
