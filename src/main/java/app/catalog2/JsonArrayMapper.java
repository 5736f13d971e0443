/*
 * Converts a JSON array response into a list of BookGenre and rejects anything else with an
 * IOException.
 */
package app.catalog2;

import com.google.gson.JsonElement;
import com.squareup.moshi.Types;

import io.reactivex.functions.Function;
import books.BookGenre;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.List;

public final class JsonArrayMapper<T, R> implements Function {
    public static final JsonArrayMapper INSTANCE = new JsonArrayMapper<>();

    public JsonArrayMapper() {
    }

    @Override
    public Object apply(Object o) throws IOException {
        JsonElement jsonElement = (JsonElement) o;
        if (jsonElement.isJsonArray()) {
            ParameterizedType type = Types.newParameterizedType(List.class, BookGenre.class);
            // The Gson element is written back to JSON text so the Moshi adapter can parse it.
            return (List) MoshiConfig.MOSHI.adapter(type).fromJson(jsonElement.toString());
        }
        throw new IOException("Invalid non-JSON response");
    }
}
