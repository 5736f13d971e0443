/*
 * Shows one article's comment thread and lets the reader post, vote on and delete comments. bind
 * stores the article and calls loadThread, which fetches the thread through CommentRequests and
 * turns the JSON into a CommentsThread with parseThread. loadThread then hands the result or the
 * error to CommentsThreadConsumer instances on the main thread. showComments fills the rows, the
 * count and the empty label. The list is a LinearLayout inside a ScrollView: ThreadAdapter reuses
 * the CommentsAdapter holders but builds one view per comment by hand, so adapter.items and the
 * children of rows must stay index-aligned. Loading, posting and voting all show the shared
 * progress view and add their subscriptions to disposables.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.CommentRequests;

import app.access.NetworkUtils;
import app.account2.DialogClickListener;
import app.article.Article;
import app.comments.CommentsThreadConsumer;
import app.comments.CommentsThreadResultConsumer;
import app.comments.api.CommentService;
import app.di.AppContainer;
import collections.PostCommentCallable;
import collections.ViewModelModule;
import comments.CommentDetails;
import comments.CommentPreviewBinder;
import comments.CommentPreviewData;
import comments.CommentsAdapter;
import commentsdata.CommentsThread;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import json.JsonUtil;
import opinions.Opinion;

/**
 * The comment thread of one article, shown in the article menu popup: the number of comments, a
 * list of the thread's comments (each with its votes, and a delete for the reader's own; a tap
 * answers it) with a progress view while it loads and a label when it has none, and the composer
 * whose post button takes a comment that is not blank. Offline, a comment is queued for the
 * offline sender.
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
    public final ScrollView list;
    public final LinearLayout rows;
    public final TextView emptyView;
    /**
     * Not attached to any view here. It holds the items and builds the holders that showRows puts
     * into rows.
     */
    public final ThreadAdapter adapter;
    public final TextView countView;
    public final TextView postButton;

    public CommentsThreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commentService = new CommentService();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        countView = new TextView(context);
        content.addView(countView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single child. The rows column wraps its content, so it scrolls once
        // the comments outgrow the list's height.
        list.addView(rows, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter = new ThreadAdapter();
        // Zero height with weight 1: the list takes what the count, composer and post button
        // leave.
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        commentInput = new AddCommentView(context);
        content.addView(commentInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        postButton = new TextView(context);
        postButton.setText(context.getString(R.string.comment_post).toUpperCase());
        // A blank comment is not sent: the button takes taps once there is text.
        postButton.setEnabled(false);
        commentInput.textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Trimmed before the test, so whitespace-only text such as three spaces leaves the
                // button disabled.
                postButton.setEnabled(!TextUtils.isEmpty(text.toString().trim()));
            }
        });
        postButton.setOnClickListener(v -> postComment());
        LinearLayout.LayoutParams atEnd = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        atEnd.gravity = Gravity.END;
        content.addView(postButton, atEnd);
        addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText(R.string.comments);
        emptyView.setVisibility(GONE);
        // The empty label and the progress view are FrameLayout siblings of the content, centred
        // over it rather than placed inside the list.
        addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Set here so the base showProgress and hideProgress act on it; with the field still null
        // they would do nothing.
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
        // The article id serves as the thread id. Opinion is passed as the field currently holds
        // it.
        loadThread(service, opinion, article.getArticleId());
    }

    @Override
    public void loadThread(Service service, Opinion opinion, String threadId) {
        this.service = service;
        this.opinion = opinion;
        // The keys are stored first, so setService and a successful post can read the same thread
        // again.
        this.threadId = threadId;
        // Progress is shown here; nothing in this method hides it.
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
        // The thread always carries its id and service. When json is null or not an object, title
        // stays null, the comment list stays empty and count is not set.
        CommentsThread thread = new CommentsThread();
        thread.threadId = threadId;
        thread.service = service;
        if (json != null && json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            // The capitalised key wins when both are present, yet {"title":"x"} alone still gives
            // the title x.
            JsonElement title = object.has("Title") ? object.get("Title") : object.get("title");
            thread.title = title != null && !title.isJsonNull() ? title.getAsString() : null;
            JsonElement items = object.has("Comments") ? object.get("Comments") : object.get("comments");
            if (items != null && items.isJsonArray()) {
                for (JsonElement item : (JsonArray) items) {
                    // Each array element must be an object. getAsJsonObject throws on anything
                    // else, which fails the whole parse and sends the error to the failure
                    // consumer.
                    CommentPreviewData comment = new CommentPreviewData(item.getAsJsonObject());
                    thread.comments.add(comment);
                    // Comments without an id are listed but are not put into commentsById.
                    if (comment.id != null) {
                        thread.commentsById.put(comment.id, comment);
                    }
                }
            }
            JsonElement count = object.has("Count") ? object.get("Count") : object.get("count");
            // A missing or null count falls back to the number parsed, so three comments and no
            // Count give 3. A present count wins even when it differs from the list size.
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
     * Sends the composer's comment (an answer to the comment it targets), then reads the thread
     * again; offline, queues it for the offline sender. A blank comment is not sent.
     */
    public void postComment() {
        // Checked again here because postComment is public and does not depend on the button's
        // state.
        String text = commentInput.textInput.getText().toString().trim();
        if (text.isEmpty() || article == null) {
            return;
        }
        // A reply when a row tap set the composer's target; an empty parent id otherwise.
        CommentPreviewData target = commentInput.target;
        // A missing issue or thread title becomes an empty string rather than null.
        String issueId = article.issue != null ? article.issue.getIssueId() : "";
        String subject = thread != null && thread.title != null ? thread.title : "";
        showProgress();
        // Connectivity is read once, at the moment of sending.
        if (NetworkUtils.isConnectedNow()) {
            // The composer is cleared only in the success branch, so on failure the text stays for
            // another try. The reload shows progress again.
            disposables.add(CommentRequests.postComment(service, "AddComment", issueId, target != null ? target.commentId : "",
                            threadId, subject, text, "", "", "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(json -> {
                        clearComposer();
                        loadThread(service, opinion, threadId);
                    }, new CommentsThreadConsumer(this, 2)));
        } else {
            // Offline, the comment goes into a PostCommentCallable run on the io scheduler.
            // Success only means it was queued, so the thread is not read again; only the progress
            // and the composer are reset.
            PostCommentCallable queue = new PostCommentCallable(new ViewModelModule(AppContainer.getInstance().getSessionStore()), false,
                    target, "AddComment", new CommentDetails(issueId, threadId, subject), text, null, null);
            disposables.add(Single.fromCallable(queue)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(actionId -> {
                        hideProgress();
                        clearComposer();
                    }, new CommentsThreadConsumer(this, 2)));
        }
    }

    private void clearComposer() {
        // Setting empty text fires the watcher, which disables the post button. A null target
        // makes the next comment a top-level one.
        commentInput.textInput.setText("");
        commentInput.target = null;
    }

    /** The reader's vote on a comment (1 up, -1 down); the same vote again takes it back. */
    public void vote(CommentPreviewBinder.Item item, int vote) {
        CommentPreviewData comment = item.preview;
        showProgress();
        // The same vote again sends 0. For example, with userVote 1, a tap on likes sends 0 and a
        // tap on dislikes sends -1.
        disposables.add(CommentRequests.voteComment(service, comment.commentId, comment.issueId, comment.userVote == vote ? 0 : vote)
                .map(json -> new int[]{JsonUtil.getInt(json, "LikeItVotes", comment.likes),
                        JsonUtil.getInt(json, "HateItVotes", comment.dislikes), JsonUtil.getInt(json, "UserVote", 0)})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentsThreadResultConsumer(this, item, 0), new CommentsThreadConsumer(this, 5)));
    }

    /** Asks before the reader's own comment is deleted. */
    public void confirmDelete(CommentPreviewBinder.Item item) {
        // Stored in the base comment field before the dialog opens. The positive button hands this
        // view and the item to DialogClickListener; cancel only closes the dialog.
        comment = item.preview.comment;
        new AlertDialog.Builder(getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert)
                .setTitle(R.string.btn_delete)
                .setMessage(item.preview.text)
                .setPositiveButton(R.string.btn_delete, new DialogClickListener(this, item))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    /**
     * Puts the thread's comments in the list.
     */
    public void bindThread() {
        // Rows are rebuilt from scratch on each call, one view per comment.
        adapter.setData(thread != null ? thread.comments : null);
        adapter.showRows();
        updateCount();
    }

    /** "Comments (n)", the thread's count. */
    public void updateCount() {
        // For example "Comments (12)", taken from thread.count; 0 while no thread is loaded.
        countView.setText(getContext().getString(R.string.comments) + " (" + (thread != null ? thread.count : 0) + ")");
    }

    /**
     * The label shows only when the loaded thread has no comments.
     */
    public void updateEmptyState() {
        // Hidden while no thread is loaded, so only a loaded thread with no comments shows the
        // label.
        emptyView.setVisibility(thread != null && thread.comments.isEmpty() ? VISIBLE : GONE);
    }

    @Override
    public void updateItem(Object item) {
        // Any match rebuilds every row, not just the changed one. A comment no longer listed is
        // ignored.
        if (adapter.items.indexOf(((CommentPreviewBinder.Item) item).preview) >= 0) {
            adapter.showRows();
        }
    }

    @Override
    public void removeItem(Object item) {
        int position = adapter.items.indexOf(((CommentPreviewBinder.Item) item).preview);
        if (position >= 0) {
            // Removes from items and from rows at the same index, which keeps the two aligned the
            // way showRows built them.
            adapter.items.remove(position);
            rows.removeViewAt(position);
        }
        // Count and label are refreshed even when the comment was not found. updateCount reads
        // thread.count, which this method does not change.
        updateEmptyState();
        updateCount();
    }

    /**
     * Makes the thread's rows (in the scrolled column); can bring one comment into view.
     */
    public class ThreadAdapter extends CommentsAdapter {
        public ThreadAdapter() {
            super(null, null);
        }

        @Override
        public CommentPreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommentRow(newRow(parent));
        }

        @Override
        public void onBindViewHolder(CommentPreviewHolder holder, int position) {
            ((CommentRow) holder).bindComment(position, (CommentPreviewData) items.get(position));
        }

        /** A row for each comment, in order. */
        public void showRows() {
            // Holders are never recycled: every call drops all row views and builds new ones.
            rows.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                // rows is passed as the parent, and the view is added by hand after binding, so
                // row i ends up at child index i.
                CommentPreviewHolder holder = onCreateViewHolder(rows, 0);
                onBindViewHolder(holder, i);
                rows.addView(holder.itemView);
            }
        }

        public void scrollTo(CommentPreviewData comment) {
            for (int i = 0; i < items.size(); i++) {
                Object row = items.get(i);
                // Matches by identity, or by an equal commentId when the given comment has one.
                // The first match wins, and no match does nothing.
                if (row == comment || (row instanceof CommentPreviewData && comment.commentId != null
                        && comment.commentId.equals(((CommentPreviewData) row).commentId))) {
                    // Relies on child i of rows being item i, as showRows builds them.
                    View shown = rows.getChildAt(i);
                    // Posted, and getTop is read inside the runnable, so the scroll uses the row's
                    // position after any pending layout.
                    list.post(() -> list.smoothScrollTo(0, shown.getTop()));
                    return;
                }
            }
        }
    }

    /**
     * A comment's row: the comment it answers (for a reply), its text, its votes (a tap votes), a
     * delete on the reader's own.
     */
    public class CommentRow extends CommentPreviewBinder.CommentPreviewHolder {
        public final TextView sourceView;
        public final TextView likesView;
        public final TextView dislikesView;
        public final TextView deleteView;

        public CommentRow(LinearLayout row) {
            super(row);
            // The row's tag is its holder, so code holding only the view can reach the holder.
            row.setTag(this);
            sourceView = new TextView(row.getContext());
            sourceView.setTypeface(null, android.graphics.Typeface.ITALIC);
            // Index 0 puts the source line above whatever the row already holds; the vote bar is
            // appended at the end.
            row.addView(sourceView, 0);
            LinearLayout bar = new LinearLayout(row.getContext());
            bar.setOrientation(LinearLayout.HORIZONTAL);
            likesView = new TextView(row.getContext());
            bar.addView(likesView);
            dislikesView = new TextView(row.getContext());
            bar.addView(dislikesView);
            deleteView = new TextView(row.getContext());
            deleteView.setText(R.string.btn_delete);
            bar.addView(deleteView);
            row.addView(bar);
        }

        public void bindComment(int position, CommentPreviewData comment) {
            bind(position, comment, true);
            sourceView.setVisibility(comment.source != null ? VISIBLE : GONE);
            sourceView.setText(comment.source != null ? comment.source.text : null);
            Context context = itemView.getContext();
            // A fresh Item wraps the comment on every bind. It is the object the vote and delete
            // taps hand on.
            CommentPreviewBinder.Item item = new CommentPreviewBinder.Item(comment);
            // A count of zero or less shows the plain label; for example, 4 shows the counter text
            // with 4.
            likesView.setText(comment.likes > 0 ? context.getString(R.string.bump_it_counter, comment.likes) : context.getString(R.string.bump_it));
            dislikesView.setText(comment.dislikes > 0 ? context.getString(R.string.dump_it_counter, comment.dislikes) : context.getString(R.string.dump_it));
            likesView.setOnClickListener(v -> vote(item, 1));
            dislikesView.setOnClickListener(v -> vote(item, -1));
            // The delete listener is set on every row, but the button is visible only on the
            // reader's own comments.
            deleteView.setVisibility(comment.own ? VISIBLE : GONE);
            deleteView.setOnClickListener(v -> confirmDelete(item));
            itemView.setOnClickListener(v -> {
                // A tap makes the composer answer this comment and shows its text as the hint.
                // clearComposer resets the target but not the hint.
                commentInput.replyToComment(comment);
                commentInput.textInput.setHint(comment.text);
            });
        }
    }
}
