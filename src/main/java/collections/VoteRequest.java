package collections;

import com.evsanor.pressreader.android.core.Service;

import app.article.Article;
import app.offline.OfflineActionStore;
import app.rx.EventBus;
import io.reactivex.functions.Action;
import json.JsonUtil;
import offline.actions.OfflineAction;
import offline.actions.VoteArticleAction;
import page.collections.ArticleVote;

/**
 * A vote on an article made while offline: it is stored to be sent later (at most one stored vote
 * per article, a newer one overwrites it in place) and the article's counts change at once.
 */
public final class VoteRequest implements Action {
    public final Article item;
    public final int vote;
    public final Service service;

    public VoteRequest(Article item, int vote, Service service) {
        this.item = item;
        this.vote = vote;
        this.service = service;
    }

    @Override
    public void run() {
        String articleId = item.getRootTitle();
        VoteArticleAction action = new VoteArticleAction(articleId, vote);
        OfflineAction stored = OfflineActionStore.findAction(action, service);
        if (stored == null) {
            OfflineActionStore.insertAction(service, action);
        } else {
            OfflineActionStore.updateAction(service, action, stored.actionId);
        }
        // layoutHeight counts likes, layoutDepth dislikes and layoutWidth holds the reader's vote.
        int likes = item.layoutHeight;
        int dislikes = item.layoutDepth;
        // Take back the vote that was counted before
        int previous = stored != null ? JsonUtil.getInt(stored.payload, "vote", 0) : item.layoutWidth;
        if (previous == 1) {
            likes--;
        } else if (previous != 0) {
            dislikes--;
        }
        if (vote == 1) {
            likes++;
        } else {
            dislikes++;
        }
        EventBus.instance.bus.post(new ArticleVote(articleId, new int[]{vote, likes, dislikes}));
    }
}
