/*
 * Parses a Gson JSON element into a SerializableState with the shared Moshi instance, by writing
 * the element back to JSON text first.
 */
package app.catalog2;

import com.google.gson.JsonElement;

import io.reactivex.functions.Function;
import app.state.SerializableState;

import java.io.IOException;

public final class SingleJsonMapper<T, R> implements Function {
    public static final SingleJsonMapper INSTANCE = new SingleJsonMapper<>();

    public SingleJsonMapper() {
    }

    @Override
    public Object apply(Object o) throws IOException {
        JsonElement jsonElement = (JsonElement) o;
        return MoshiConfig.MOSHI.adapter(SerializableState.class).fromJson(jsonElement.toString());
    }
}
