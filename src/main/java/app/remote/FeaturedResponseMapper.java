package app.remote;

import com.google.gson.JsonElement;
import com.squareup.moshi.JsonAdapter;

import io.reactivex.functions.Function;

import java.io.IOException;

/**
 * Turns the featured content reply into its response object through the given Moshi adapter;
 * anything that is not a JSON object fails instead of mapping.
 */
public final class FeaturedResponseMapper<T, R> implements Function {
    public final JsonAdapter adapter;

    public FeaturedResponseMapper(JsonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object apply(Object obj) throws IOException {
        JsonElement jsonElement = (JsonElement) obj;
        if (jsonElement != null && jsonElement.isJsonObject()) {
            Object response = this.adapter.fromJson(jsonElement.toString());
            if (response != null) {
                return response;
            }
        }
        throw new IOException("Invalid featured content response");
    }
}
