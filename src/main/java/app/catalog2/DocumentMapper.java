/*
 * Converts a JSON response into a Document. An object is written back to text and read by the
 * supplied Moshi adapter, and any other shape, such as an array or a primitive, fails with
 * IOException.
 */
package app.catalog2;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.publications.model.Document;
import com.squareup.moshi.JsonAdapter;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class DocumentMapper<T, R> implements Function {
    public final JsonAdapter adapter;

    public DocumentMapper(JsonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object apply(Object obj) throws IOException {
        JsonElement jsonElement = (JsonElement) obj;
        Intrinsics.checkNotNullParameter(jsonElement, "result");
        if (jsonElement.isJsonObject()) {
            return (Document) this.adapter.fromJson(jsonElement.toString());
        }
        throw new IOException("Invalid non-JSON response");
    }
}
