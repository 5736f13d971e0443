package smartflow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A file attached to a comment after it was uploaded: the server's id for it and where it can be
 * seen.
 */
public class CommentAttachment {
    public final long id;
    public final String url;

    /** From the upload's answer ("Id"/"id", "Url"/"url"). */
    public CommentAttachment(JsonObject json) {
        JsonElement id = json.has("Id") ? json.get("Id") : json.get("id");
        this.id = id != null && !id.isJsonNull() ? id.getAsLong() : 0L;
        JsonElement url = json.has("Url") ? json.get("Url") : json.get("url");
        this.url = url != null && !url.isJsonNull() ? url.getAsString() : null;
    }
}
