/*
 * Matches queued offline comment posts against comments already present in the comment state, to
 * find which ones have already been posted. apply takes an array whose last element is a
 * CommentsState. For each PostCommentAction, it looks for a comment on the current article with
 * the same text and a timestamp within five minutes of now, and maps the action id to that
 * comment's id. When the pending-item list it was given is empty, it also publishes a ResetEvent
 * on the event bus.
 */
package app.offline;

import comments.CommentPreviewData;
import app.comments.CommentsState;
import app.rx.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Function;

import offline.actions.PostCommentAction;

import page.collections.ResetEvent;

public class PendingActionMatcher implements Function {
    public final List<PostCommentAction> actions;
    public final List<?> pendingItems;

    public PendingActionMatcher(OfflineActionStore offlineActionStore, List<PostCommentAction> list, List<?> list2) {
        this.actions = list;
        this.pendingItems = list2;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Object[] objArr2 = (Object[]) o;
        HashMap hashMap = new HashMap();
        // Only the last element of the array is read; any earlier elements are ignored.
        CommentsState commentsState = (CommentsState) objArr2[objArr2.length - 1];
        for (PostCommentAction next : this.actions) {
            String readText = next.readText();
            Object obj = null;
            Iterator<CommentPreviewData> it2 = commentsState.comments.values().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                CommentPreviewData next2 = it2.next();
                // same article, same text, and posted within the last five minutes
                if (commentsState.current.articleId == next2.articleId && readText.equals(next2.text) && Math.abs(next2.timestamp - System.currentTimeMillis()) < 300000) {
                    obj = next2;
                    break;
                }
            }
            CommentPreviewData commentPreviewData = (CommentPreviewData) obj;
            if (commentPreviewData != null) {
                // Matched comments are not removed from the search, so two actions with identical
                // text can map to the same comment id.
                hashMap.put(Long.valueOf(next.actionId), commentPreviewData.commentId);
            }
        }
        // The reset depends only on the pending list being empty, not on whether any action
        // matched.
        if (this.pendingItems.size() == 0) {
            EventBus eventBus = EventBus.instance;
            ResetEvent resetEvent = new ResetEvent();
            eventBus.publisher.b(resetEvent);
        }
        return hashMap;
    }
}
