// Stands in for the JSON parser of Google's datatransport CCT log response.
package app.transport.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;

public final class LogResponseParser {

    private LogResponseParser() {
    }

    /** Reads the response body; a missing or unreadable wait time is 0. */
    public static LogResponse parse(Reader reader) throws IOException {
        JsonElement root;
        try {
            root = JsonParser.parseReader(reader);
        } catch (RuntimeException e) {
            throw new IOException("Unreadable log response", e);
        }
        long wait = 0L;
        if (root != null && root.isJsonObject()) {
            JsonObject json = root.getAsJsonObject();
            JsonElement value = json.get("nextRequestWaitMillis");
            if (value != null && !value.isJsonNull()) {
                try {
                    wait = value.getAsLong();
                } catch (NumberFormatException e) {
                    wait = 0L;
                }
            }
        }
        return new LogResponse(wait);
    }
}
