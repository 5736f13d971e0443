// Stands in for Firebase's JSON data encoder (firebase-encoders-json) under the name the code uses; writes the object as JSON through Gson.
package app.encoders.json;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Writer;

public final class JsonDataEncoder {
    private final Gson gson = new Gson();

    /** Writes the object as JSON to the writer and flushes it. */
    public void encode(Object value, Writer writer) throws IOException {
        gson.toJson(value, writer);
        writer.flush();
    }
}
