package app.comments;

import java.util.Map;

import app.comments.model.Comment;
import comments.CommentPreviewData;

/**
 * The comments loaded for the current article, by id, and the article's comment context.
 */
public final class CommentsState {
    public final Map<Long, CommentPreviewData> comments;
    public final Comment current;

    public CommentsState(Map<Long, CommentPreviewData> comments, Comment current) {
        this.comments = comments;
        this.current = current;
    }
}
