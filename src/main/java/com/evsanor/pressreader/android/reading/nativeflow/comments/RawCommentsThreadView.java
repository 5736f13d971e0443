package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.CommentRequests;

import java.util.HashSet;
import java.util.Set;

import app.article.Article;
import app.comments.CommentsThreadConsumer;
import comments.CommentPreviewBinder;
import comments.CommentPreviewData;
import commentsdata.CommentsThread;
import io.reactivex.android.schedulers.AndroidSchedulers;
import models.CommentImage;
import opinions.Opinion;

/**
 * The comment thread shown under an article in the article view: the thread's comments as plain
 * rows, and the composer flow (opened through the CommentActionListener) that posts a new comment,
 * a reply or an edit.
 */
public class RawCommentsThreadView extends BaseCommentsThreadView {

    /**
     * Asked to open the composer: for a new comment (no comment), a reply (100003) or an edit
     * (100004) of the given comment.
     */
    public interface CommentActionListener {
        void onCommentActionRequested(CommentPreviewData comment, int action);
    }

    public interface RetryHandler {
        void retry();
    }

    public interface ActionHandler {
        void onAction(String subject);
    }

    public final CommentActionListener actionListener;
    public Article article;
    /** The last failure of a load or a post; cleared when it is retried. */
    public Throwable error;
    /** Set while a comment is being sent. */
    public boolean sending;
    /** The actions started and not finished yet. */
    public final Set<Runnable> running = new HashSet<>();
    public final LinearLayout rows;

    // the composer flow's views, bound by the CommentActionListener when it opens the flow
    public ViewFlipper viewSwitcher;
    public AddOpinionView addOpinionView;
    public AddCommentView addCommentView;
    /** The thread's callbacks, shared with the composer's views. */
    public Object callbacks;
    /** The thread the composer answers in (the loaded thread). */
    public CommentsThread comments;
    public TextView addCommentButton;
    public TextView toolbarTitle;

    /** Reads the thread again after a failure. */
    public final RetryHandler retryHandler = new RetryHandler() {
        @Override
        public void retry() {
            error = null;
            loadThread(service, opinion, threadId);
        }
    };

    /** Sends the composer's text as a comment with the given subject. */
    public final ActionHandler actionHandler = new ActionHandler() {
        @Override
        public void onAction(String subject) {
            postComment(subject);
        }
    };

    /** Leaves the composer: reads the thread again so what was posted shows. */
    public final Runnable retryAction = new Runnable() {
        @Override
        public void run() {
            running.add(this);
            loadThread(service, opinion, threadId);
        }
    };

    public RawCommentsThreadView(Context context, AttributeSet attrs, CommentActionListener actionListener, Service service) {
        super(context, attrs);
        this.actionListener = actionListener;
        this.service = service;
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Shows the comments of the article, read with the service.
     */
    public void load(Service service, Article article, String html) {
        this.article = article;
        loadThread(service, opinion, article.getArticleId());
    }

    @Override
    public void loadThread(Service service, Opinion opinion, String threadId) {
        this.service = service;
        this.opinion = opinion;
        this.threadId = threadId;
        showProgress();
        disposables.add(CommentRequests.getThread(service, threadId)
                .map(json -> CommentsThreadView.parseThread(service, threadId, json))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentsThreadConsumer(this, 3), e -> {
                    error = e;
                    running.remove(retryAction);
                    hideProgress();
                }));
    }

    /**
     * Posts the composer's text: an edit of the comment being edited, else a new comment (a reply
     * when a comment is targeted), with the attachments uploaded so far.
     */
    public void postComment(String subject) {
        if (addCommentView == null || sending) {
            return;
        }
        String text = addCommentView.textInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        CommentPreviewData target = addCommentView.target;
        StringBuilder attachments = new StringBuilder();
        for (CommentImage image : addCommentView.attachments) {
            attachments.append("&fileIds=").append(image.id);
        }
        String issueId = article != null && article.issue != null ? article.issue.getIssueId() : "";
        String articleId = article != null ? article.getArticleId() : threadId;
        sending = true;
        showProgress();
        disposables.add(CommentRequests.postComment(service, addCommentView.editing ? "PostComment" : "AddComment", issueId,
                        target != null && !addCommentView.editing ? target.commentId : "", articleId, subject, text, "", "",
                        attachments.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    sending = false;
                    error = null;
                    retryAction.run();
                }, e -> {
                    sending = false;
                    error = e;
                    hideProgress();
                }));
    }

    public boolean hasError() {
        return error != null;
    }

    /** The composer is open and nothing is being sent. */
    public boolean isPosting() {
        return addCommentView != null && !sending;
    }

    public boolean isRunning(Runnable action) {
        return running.contains(action);
    }

    @Override
    public void showComments() {
        comments = thread;
        running.remove(retryAction);
        rows.removeAllViews();
        if (thread == null) {
            return;
        }
        for (CommentPreviewData comment : thread.comments) {
            TextView row = new TextView(getContext());
            row.setText(comment.text);
            row.setOnClickListener(v -> actionListener.onCommentActionRequested(comment, 100003));
            rows.addView(row);
        }
        if (addCommentView != null) {
            addCommentView.setCommentsThread(thread);
        }
    }

    @Override
    public void updateItem(Object item) {
        showComments();
    }

    @Override
    public void removeItem(Object item) {
        showComments();
    }

    /** Stops what is loading or sending; the view is being removed. */
    public void release() {
        disposables.clear();
        running.clear();
    }
}
