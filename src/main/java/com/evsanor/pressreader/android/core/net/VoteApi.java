package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import io.reactivex.Observable;

public final class VoteApi {

    private VoteApi() {
    }

    /**
     * Sends the reader's vote on an article (1 up, -1 down) when subscribed; emits the service's
     * answer.
     */
    public static Observable<JsonElement> vote(Service service, String articleId, int vote) {
        return ArticleVoteRequests.vote(service, articleId, vote).execute().toObservable();
    }
}
