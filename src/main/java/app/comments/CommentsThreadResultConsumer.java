/*
 * Applies the outcome of a vote or delete request for one comment item to a comments thread view.
 * Code 0 takes the new vote counts, and any other code takes the delete response; both first hide
 * the view's progress. The view, item and code are fixed at construction, so each request carries
 * its own instance.
 */
package app.comments;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import comments.CommentPreviewData;
import commentsdata.CommentsThread;
import comments.CommentPreviewBinder;
import io.reactivex.functions.Consumer;

public final class CommentsThreadResultConsumer implements Consumer<Object> {
    public final BaseCommentsThreadView threadView;
    public final CommentPreviewBinder.Item item;
    public final int action;

    @Override
    public final void accept(Object o) {
        int i = action;

        switch (i) {


            case 0:
                BaseCommentsThreadView baseCommentsThreadView = threadView;
                CommentPreviewBinder.Item item = this.item;
                // The array holds likes, dislikes and the user's vote at indexes 0, 1 and 2, so it
                // needs at least three elements; for example, {4, 1, 1} sets 4 likes, 1 dislike
                // and vote 1.
                int[] array = (int[]) o;
                baseCommentsThreadView.hideProgress();
                CommentPreviewData preview = item.preview;
                preview.likes = array[0];
                preview.dislikes = array[1];
                preview.userVote = array[2];
                baseCommentsThreadView.updateItem(item);
                return;
            default:
                baseCommentsThreadView = threadView;
                item = this.item;
                JsonElement jsonElement = (JsonElement) o;
                baseCommentsThreadView.hideProgress();
                // Only a non-null object whose ok field is true changes anything; otherwise the
                // thread and the row stay as they were.
                if (jsonElement != null && jsonElement.getAsJsonObject().get("ok").getAsBoolean()) {
                    CommentsThread commentsThread = baseCommentsThreadView.thread;
                    CommentPreviewData commentPreviewData = item.preview;
                    // The comment is removed from both the ordered list and the id map, so the two
                    // stay in step.
                    commentsThread.comments.remove(commentPreviewData);
                    commentsThread.commentsById.remove(commentPreviewData.id);
                    // An opinion's thread keeps the opinion's comment count equal to the thread
                    // count after the delete.
                    commentsThread.count--;
                    // Example: a count of 5 drops to 4, and an attached opinion's commentCount
                    // becomes 4 as well.
                    if (baseCommentsThreadView.opinion != null) {
                        baseCommentsThreadView.opinion.commentCount = baseCommentsThreadView.thread.count;
                    }
                    baseCommentsThreadView.removeItem(item);
                }
                return;
        }
    }
    public CommentsThreadResultConsumer(BaseCommentsThreadView baseCommentsThreadView, CommentPreviewBinder.Item item, int n) {
        super();
        this.action = n;
        this.threadView = baseCommentsThreadView;
        this.item = item;
    }
}
