package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.CommentRequests;

import java.util.List;

import app.article.Article;
import app.comments.CommentsThreadConsumer;
import comments.CommentPreviewBinder;
import comments.CommentPreviewData;
import comments.CommentsAdapter;
import commentsdata.CommentsThread;
import io.reactivex.android.schedulers.AndroidSchedulers;
import opinions.Opinion;

/**
 * The comment thread of one article, shown in the article menu popup: a list of the thread's
 * comments with a progress view while it loads and a label when it has none.
 */
public class CommentsThreadView extends BaseCommentsThreadView {
    /**
     * Replies asked for per page when one comment's replies are opened.
     */
    public static final int REPLIES_PAGE_SIZE = 10;

    /**
     * Told of what the user picks in the thread.
     */
    public interface Listener {
        void onLoginRequested();

        void dismiss();

        void onArticleSelected(Article article);

        void onOpinionSelected(Opinion opinion);

        void onLinkSelected(String url);
    }

    /**
     * The popup's side of the thread's actions.
     */
    public interface Callback {
        void onSignInClicked();

        void dismiss();

        void onCommentsRequested(Article article);

        void onOpinionSelected(Opinion opinion);

        void onLinkClicked(String url);
    }

    public Listener listener;
    public Article article;
    public String html;
    public final RecyclerView list;
    public final TextView emptyView;
    public final ThreadAdapter adapter;

    public CommentsThreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ThreadAdapter();
        list.setAdapter(adapter);
        addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText(R.string.comments);
        emptyView.setVisibility(GONE);
        addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows the comments of the article, read with the service.
     */
    public void bind(Service service, Article article, String html) {
        this.service = service;
        this.article = article;
        this.html = html;
        loadThread(service, opinion, article.getArticleId());
    }

    @Override
    public void loadThread(Service service, Opinion opinion, String threadId) {
        this.service = service;
        this.opinion = opinion;
        this.threadId = threadId;
        showProgress();
        disposables.add(CommentRequests.getThread(service, threadId)
                .map(json -> parseThread(service, threadId, json))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentsThreadConsumer(this, 3), new CommentsThreadConsumer(this, 4)));
    }

    /**
     * Reads the server's thread: its title, count and comments (under "Comments" or "comments").
     */
    static CommentsThread parseThread(Service service, String threadId, JsonElement json) {
        CommentsThread thread = new CommentsThread();
        thread.threadId = threadId;
        thread.service = service;
        if (json != null && json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            JsonElement title = object.has("Title") ? object.get("Title") : object.get("title");
            thread.title = title != null && !title.isJsonNull() ? title.getAsString() : null;
            JsonElement items = object.has("Comments") ? object.get("Comments") : object.get("comments");
            if (items != null && items.isJsonArray()) {
                for (JsonElement item : (JsonArray) items) {
                    CommentPreviewData comment = new CommentPreviewData(item.getAsJsonObject());
                    thread.comments.add(comment);
                    if (comment.id != null) {
                        thread.commentsById.put(comment.id, comment);
                    }
                }
            }
            JsonElement count = object.has("Count") ? object.get("Count") : object.get("count");
            thread.count = count != null && !count.isJsonNull() ? count.getAsInt() : thread.comments.size();
        }
        return thread;
    }

    @Override
    public void showComments() {
        bindThread();
        updateEmptyState();
    }

    /**
     * Puts the thread's comments in the list.
     */
    public void bindThread() {
        adapter.setData(thread != null ? thread.comments : null);
        adapter.notifyDataSetChanged();
    }

    /**
     * The label shows only when the loaded thread has no comments.
     */
    public void updateEmptyState() {
        emptyView.setVisibility(thread != null && thread.comments.isEmpty() ? VISIBLE : GONE);
    }

    @Override
    public void updateItem(Object item) {
        int position = adapter.items.indexOf(((CommentPreviewBinder.Item) item).preview);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void removeItem(Object item) {
        int position = adapter.items.indexOf(((CommentPreviewBinder.Item) item).preview);
        if (position >= 0) {
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
        }
        updateEmptyState();
    }

    /**
     * The thread's rows; can bring one comment into view.
     */
    public class ThreadAdapter extends CommentsAdapter {
        public ThreadAdapter() {
            super(null, null);
        }

        public void scrollTo(CommentPreviewData comment) {
            List<Object> rows = items;
            for (int i = 0; i < rows.size(); i++) {
                Object row = rows.get(i);
                if (row == comment || (row instanceof CommentPreviewData && comment.commentId != null
                        && comment.commentId.equals(((CommentPreviewData) row).commentId))) {
                    list.scrollToPosition(i);
                    return;
                }
            }
        }
    }
}
