package opinions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * An opinion (a cause readers can support): its id, title, web name and text, how many readers
 * follow it and whether the current reader does.
 */
public class Opinion {
    public long id;
    public String title;
    public String webName;
    public String text;
    public int followerCount;
    public int commentCount;
    public boolean followedByCurrentUser;

    public Opinion() {
    }

    public Opinion(JsonObject json) {
        this.id = getLong(json, "OpinionId", getLong(json, "Id", 0L));
        this.title = getString(json, "Title");
        this.webName = getString(json, "WebName");
        this.text = getString(json, "Text");
        this.followerCount = (int) getLong(json, "NumberOfFollowers", 0L);
        this.commentCount = (int) getLong(json, "NumberOfComments", 0L);
        JsonElement followed = json.get("FollowedByCurrentUser");
        this.followedByCurrentUser = followed != null && !followed.isJsonNull() && followed.getAsBoolean();
    }

    /** The id as text, as analytics and addresses use it. */
    public String getId() {
        return String.valueOf(id);
    }

    private static long getLong(JsonObject json, String name, long fallback) {
        JsonElement element = json.get(name);
        return element != null && !element.isJsonNull() ? element.getAsLong() : fallback;
    }

    private static String getString(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element != null && !element.isJsonNull() ? element.getAsString() : null;
    }
}
