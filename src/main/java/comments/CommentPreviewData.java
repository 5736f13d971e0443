package comments;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.comments.model.Comment;

/**
 * One comment (post) as lists and previews show it: ids, text, votes, the comment it answers
 * (source) and the media or opinion it carries. A comment written offline has a timestamp and an
 * offlineId until the server has it.
 */
public class CommentPreviewData {

    /** Something a post carries (a media item or an opinion); active ones can be played. */
    public static class Attachment {
        public final String id;
        public final String url;
        public final boolean active;

        public Attachment(JsonObject json) {
            id = string(json, "Id", "id");
            url = string(json, "Url", "url");
            JsonElement active = get(json, "Active", "active");
            this.active = active != null && active.getAsBoolean();
        }
    }

    /** The comment's number: the server's id, or null for one written offline. */
    public Long id;
    /** The server's id of the comment. */
    public String commentId;
    public String articleId;
    public String issueId;
    public String text;
    /** When a comment written offline was queued; null or 0 once it is on the server. */
    public Long timestamp;
    public Long offlineId;
    public int likes;
    public int dislikes;
    /** The user's own vote: 1 like, -1 hate, 0 none. */
    public int userVote;
    /** The comment is the user's own (the user may delete it). */
    public boolean own;
    /** The comment this one answers, when it is a reply. */
    public CommentPreviewData source;
    public Comment comment;
    public Attachment media;
    public Attachment opinion;

    public CommentPreviewData() {
    }

    /** From the server's JSON of a post. */
    public CommentPreviewData(JsonObject json) {
        commentId = string(json, "Id", "id");
        id = commentId != null && commentId.matches("\\d+") ? Long.valueOf(commentId) : null;
        articleId = string(json, "ArticleId", "articleId");
        issueId = string(json, "IssueId", "issueId");
        text = string(json, "Text", "text");
        likes = integer(json, "LikeItVotes", "likeItVotes");
        dislikes = integer(json, "HateItVotes", "hateItVotes");
        userVote = integer(json, "UserVote", "userVote");
        JsonElement isOwn = get(json, "IsOwn", "isOwn");
        own = isOwn != null && isOwn.getAsBoolean();
        JsonElement element = get(json, "Media", "media");
        media = element != null && element.isJsonObject() ? new Attachment(element.getAsJsonObject()) : null;
        element = get(json, "Opinion", "opinion");
        opinion = element != null && element.isJsonObject() ? new Attachment(element.getAsJsonObject()) : null;
        element = get(json, "Parent", "parent");
        source = element != null && element.isJsonObject() ? new CommentPreviewData(element.getAsJsonObject()) : null;
        comment = new Comment(json);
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
