/*
 * Maps a Gson JSON array to a List of BookGenre through Moshi; any non-array element throws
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

public final class JsonListMapper<T, R> implements Function {
    public static final JsonListMapper INSTANCE = new JsonListMapper<>();

    public JsonListMapper() {
    }

    @Override
    public Object apply(Object o) throws IOException {
        JsonElement jsonElement = (JsonElement) o;
        if (jsonElement.isJsonArray()) {
            ParameterizedType type = Types.newParameterizedType(List.class, BookGenre.class);
            // Parsing goes through text because the adapter reads JSON strings, not Gson trees.
            return (List) MoshiConfig.MOSHI.adapter(type).fromJson(jsonElement.toString());
        }
        throw new IOException("Invalid non-JSON response");
    }
}
