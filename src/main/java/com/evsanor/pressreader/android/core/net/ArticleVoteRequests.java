package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonObject;

/**
 * A reader's vote on an article (up or down), as sent to the service.
 */
public final class ArticleVoteRequests {

    private ArticleVoteRequests() {
    }

    /**
     * The call that records the vote (a positive value for up, negative for down, 0 to take it
     * back); nothing is sent until it is run.
     */
    public static ApiRequest vote(Service service, String articleId, int vote) {
        ApiRequest request = new ApiRequest(service, "articles/" + articleId + "/vote");
        JsonObject body = new JsonObject();
        body.addProperty("article_id", articleId);
        body.addProperty("vote", vote);
        request.payload = body;
        request.method = "POST";
        return request;
    }
}
