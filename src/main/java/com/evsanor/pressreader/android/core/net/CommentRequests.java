package com.evsanor.pressreader.android.core.net;

import android.net.Uri;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import analytics3.ArticleMapper;
import app.comments.CommentsState;
import comments.CommentPreviewData;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The server's comment calls: a comment's share link, posting, voting, reporting and deleting
 * comments. The link calls answer the link; the others the server's JSON, a post the comment it made.
 */
public final class CommentRequests {

    private CommentRequests() {
    }

    private static String encode(String value) {
        return Uri.encode(value != null ? value : "");
    }

    private static Single<JsonElement> send(Service service, String path, String method, JsonObject body) {
        ApiRequest request = new ApiRequest(service, path);
        request.method = method;
        if (body != null) {
            request.contentType = "application/json; charset=UTF-8";
            request.body = body.toString();
        }
        return request.execute().rx();
    }

    /** The share link of one comment of a thread (its url, read as a link is, ArticleMapper.GET_URL). */
    public static Observable<String> getComment(Service service, String threadId, String commentId) {
        return send(service, "comments/threads/" + encode(threadId) + "/comments/" + encode(commentId), "GET", null).map(ArticleMapper.GET_URL).toObservable();
    }

    /** The share link of a comment by the article it belongs to and its key (as getComment). */
    public static jk.v_2<String> fetchComment(Service service, String articleId, String commentKey) {
        return jk.v_2.from(send(service, "articles/" + encode(articleId) + "/comments/" + encode(commentKey), "GET", null).map(ArticleMapper.GET_URL));
    }

    /** Deletes the user's comment (by its id) from the article's thread. */
    public static jk.v_2<JsonElement> submit(Service service, String articleId, String issueId, Long commentId) {
        return jk.v_2.from(deleteComment(service, issueId, articleId, String.valueOf(commentId)));
    }

    /**
     * Posts a comment: method is the server's post kind ("PostComment" edits, others create), the
     * parent is the comment answered (may be empty), attachments the uploaded file ids as a query
     * fragment ("&fileIds=4&fileIds=9"). Answers the comment as the server took it, in the form the
     * offline sender pairs its queued comments with (CommentsState: the comment by its id, taken
     * now, and the comment's article).
     */
    public static Single<CommentsState> postComment(Service service, String method, String issueId, String parentId,
                                                  String articleId, String subject, String text, String opinionText,
                                                  String opinionId, String attachments) {
        JsonObject body = new JsonObject();
        body.addProperty("method", method);
        body.addProperty("issueId", issueId);
        if (!TextUtils.isEmpty(parentId)) {
            body.addProperty("parentId", parentId);
        }
        body.addProperty("articleId", articleId);
        body.addProperty("subject", subject);
        body.addProperty("text", text);
        if (!TextUtils.isEmpty(opinionId)) {
            body.addProperty("opinionId", opinionId);
            body.addProperty("opinionText", opinionText);
        }
        String path = "comments";
        if (!TextUtils.isEmpty(attachments)) {
            path = path + "?" + (attachments.startsWith("&") ? attachments.substring(1) : attachments);
        }
        return send(service, path, "POST", body).map(CommentRequests::posted);
    }

    private static CommentsState posted(JsonElement json) {
        CommentPreviewData comment = new CommentPreviewData(json.getAsJsonObject());
        comment.timestamp = System.currentTimeMillis();
        Map<Long, CommentPreviewData> comments = new HashMap<>();
        comments.put(comment.id, comment);
        return new CommentsState(comments, comment.comment);
    }

    /** vote is 1 to like, -1 to hate, 0 to take a vote back. */
    public static Single<JsonElement> voteComment(Service service, String commentId, String issueId, int vote) {
        JsonObject body = new JsonObject();
        body.addProperty("issueId", issueId);
        body.addProperty("vote", vote);
        return send(service, "comments/" + encode(commentId) + "/vote", "POST", body);
    }

    /** report is the reason code the user picked. */
    public static Single<JsonElement> reportComment(Service service, String commentId, String issueId, int report) {
        JsonObject body = new JsonObject();
        body.addProperty("issueId", issueId);
        body.addProperty("reason", report);
        return send(service, "comments/" + encode(commentId) + "/report", "POST", body);
    }

    public static Single<JsonElement> deleteComment(Service service, String issueId, String articleId, String commentId) {
        return send(service, "comments/" + encode(commentId) + "?issueId=" + encode(issueId) + "&articleId=" + encode(articleId), "DELETE", null);
    }

    /** The comment thread of an article (its comments, newest page first). */
    public static Single<JsonElement> getThread(Service service, String threadId) {
        return send(service, "comments/threads/" + encode(threadId), "GET", null);
    }
}
