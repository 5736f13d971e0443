package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evsanor.pressreader.android.core.Service;

import app.comments.model.Comment;
import commentsdata.CommentsThread;
import opinions.Opinion;

/**
 * Base of the views that show a comment thread (an opinion and its comments): it holds the thread,
 * the service it is read with and the composer, shows a progress view while requests run, and
 * leaves the list itself to the subclass.
 */
public abstract class BaseCommentsThreadView extends FrameLayout {
    /**
     * Comments asked for per page.
     */
    public static final int COMMENTS_PAGE_SIZE = 20;
    /**
     * The thread shows all its comments (not one comment's replies).
     */
    public static final int DEFAULT_MODE = 0;

    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public Service service;
    public Opinion opinion;
    public String threadId;
    public CommentsThread thread;
    /**
     * The comment being acted on (replied to, reported, deleted).
     */
    public Comment comment;
    public app.comments.api.CommentService commentService;
    public Object collectionsRepo;
    /**
     * Turns the thread's comments into list rows; rebuilt whenever the thread is replaced.
     */
    public Object previewBinder;
    /**
     * Told of taps on the rows.
     */
    public Object itemListener;
    public View loadingView;
    /**
     * The composer for a new comment or reply.
     */
    public AddCommentView commentInput;

    public BaseCommentsThreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showProgress() {
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    public void hideProgress() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * Reads the thread again with another service (after the user switched accounts).
     */
    public void setService(Service service) {
        this.service = service;
        if (thread != null) {
            thread.service = service;
        }
        loadThread(service, opinion, threadId);
    }

    /**
     * Loads the opinion's thread with the service and shows it.
     */
    public abstract void loadThread(Service service, Opinion opinion, String threadId);

    /**
     * Shows the thread's comments once loaded.
     */
    public abstract void showComments();

    /**
     * Redraws the row of a comment whose votes changed.
     */
    public abstract void updateItem(Object item);

    /**
     * Takes the row of a deleted comment out of the list.
     */
    public abstract void removeItem(Object item);
}
