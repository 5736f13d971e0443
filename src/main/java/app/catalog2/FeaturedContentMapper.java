/*
 * Converts a JSON object into a FeaturedContentRecommendedResponse by serialising it back to text
 * and parsing it with the given Moshi adapter. Any other JSON shape throws IOException, which the
 * reactive chain receives as an error.
 */
package app.catalog2;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import com.squareup.moshi.JsonAdapter;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class FeaturedContentMapper<T, R> implements Function {
    public final JsonAdapter adapter;

    public FeaturedContentMapper(JsonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object apply(Object obj) throws IOException {
        JsonElement jsonElement = (JsonElement) obj;
        Intrinsics.checkNotNullParameter(jsonElement, "result");
        if (jsonElement.isJsonObject()) {
            return (FeaturedContentRecommendedResponse) this.adapter.fromJson(jsonElement.toString());
        }
        throw new IOException("Invalid non-JSON response");
    }
}
