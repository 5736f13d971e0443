package app.opinion;

import com.google.gson.JsonObject;

/**
 * One trend a user leads, as the server describes it.
 */
public class TrendEntry {
    public final JsonObject data;

    public TrendEntry(JsonObject data) {
        this.data = data;
    }
}
