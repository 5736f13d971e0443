package comments;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;

import app.comments.model.Comment;

/**
 * Binds the comments of a thread into their rows, for the thread's service, telling the listener
 * about taps. Its nested types carry a row (Item), a vote result (Binding), a vote to send
 * (VoteRequest) and the row views (CommentPreviewHolder).
 */
public class CommentPreviewBinder {

    /** A row of the thread: the comment it shows. */
    public static class Item {
        public final CommentPreviewData preview;

        public Item(CommentPreviewData preview) {
            this.preview = preview;
        }
    }

    /** The comment a vote result belongs to, and the row it is shown at. */
    public static class Binding {
        public final Comment comment;
        public final int position;

        public Binding(Comment comment, int position) {
            this.comment = comment;
            this.position = position;
        }
    }

    /** A vote on a comment: 1 like, -1 hate. */
    public static class VoteRequest {
        public final CommentPreviewData comment;
        public final int vote;

        public VoteRequest(CommentPreviewData comment, int vote) {
            this.comment = comment;
            this.vote = vote;
        }
    }

    /** The views of a comment row. */
    public static class CommentPreviewHolder extends CommentsAdapter.CommentPreviewHolder {
        public CommentPreviewHolder(View view) {
            super(view);
        }
    }

    /** The thread whose comments are bound. */
    public final Object thread;
    /** Told about taps on the rows. */
    public final Object listener;
    public final Service service;

    public CommentPreviewBinder(Object thread, Object listener, Service service) {
        this.thread = thread;
        this.listener = listener;
        this.service = service;
    }
}
