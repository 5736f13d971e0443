/*
 * Reposts queued offline comments once a map from offline parent ids to server ids arrives. accept
 * receives that map and, for each stored PostCommentAction whose offline parent id is a key,
 * builds a comment request from the action's payload with the mapped parent id in its place. Each
 * resulting subscription goes into the store's subscriptions composite, so it is held alongside
 * the store's other work. Actions whose parent id is not in the map are skipped.
 */
package app.offline;

import app.account2.ErrorHandlerConsumer;
import json.JsonUtil;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.CommentRequests;

import offline.actions.PostCommentAction;

import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

import io.reactivex.internal.functions.Functions;

public class ActionReplayer implements Consumer {
    public final List<PostCommentAction> actions;
    public final Service service;
    public final OfflineActionStore store;

    public ActionReplayer(OfflineActionStore offlineActionStore, List<PostCommentAction> list, Service service) {
        this.store = offlineActionStore;
        this.actions = list;
        this.service = service;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The emitted value must be a Map, or the cast throws ClassCastException.
        Map map = (Map) o;
        for (PostCommentAction next : this.actions) {
            if (map.containsKey(next.readOfflineParentId())) {
                OfflineActionStore offlineActionStore = this.store;
                Service service = this.service;
                // Payload keys that are missing become empty strings rather than failing the post.
                String method = JsonUtil.optString(next.payload, "method", "");
                String issueId = JsonUtil.optString(next.payload, "issue_id", "");
                // The offline parent id is replaced by the id it maps to, so the reply attaches to
                // the comment as it exists on the server.
                String parentId = (String) map.get(next.readOfflineParentId());
                String readArticleId = next.readArticleId();
                String subject = JsonUtil.optString(next.payload, "subject", "");
                String readText = next.readText();
                String opinionText = JsonUtil.optString(next.payload, "opinion_text", "");
                String opinionId = JsonUtil.optString(next.payload, "opinion_id", "");
                String attachments = JsonUtil.optString(next.payload, "attachments", "");
                offlineActionStore.subscriptions.add(CommentRequests.postComment(service, method, issueId, parentId, readArticleId, subject, readText, opinionText, opinionId, attachments).subscribe(ErrorHandlerConsumer.RESULT_HANDLER, Functions.ON_ERROR_MISSING));
            }
        }
    }
}
