package app.comments.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A comment on an article: the article and issue it belongs to, its text and its like and hate
 * counts.
 */
public class Comment {
    public String id;
    public String articleId;
    public String issueId;
    public String text;
    public int likeCount;
    public int hateCount;

    public Comment() {
    }

    /** From the server's JSON (PascalCase or camelCase keys). */
    public Comment(JsonObject json) {
        id = string(json, "Id", "id");
        articleId = string(json, "ArticleId", "articleId");
        issueId = string(json, "IssueId", "issueId");
        text = string(json, "Text", "text");
        likeCount = integer(json, "LikeItVotes", "likeItVotes");
        hateCount = integer(json, "HateItVotes", "hateItVotes");
    }

    static JsonElement get(JsonObject json, String key, String altKey) {
        JsonElement element = json.get(key);
        if (element == null || element.isJsonNull()) {
            element = json.get(altKey);
        }
        return element == null || element.isJsonNull() ? null : element;
    }

    static String string(JsonObject json, String key, String altKey) {
        JsonElement element = get(json, key, altKey);
        return element != null ? element.getAsString() : null;
    }

    static int integer(JsonObject json, String key, String altKey) {
        JsonElement element = get(json, key, altKey);
        return element != null ? element.getAsInt() : 0;
    }
}
