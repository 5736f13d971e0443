package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

/**
 * Comment and like counts of articles of an issue.
 */
public final class ArticleStatsApi {

    private ArticleStatsApi() {
    }

    /**
     * The counts of the articles with the given numbers in the issue; the reply lists, per page,
     * its "Articles" with their counts.
     */
    public static jk.v_2<JsonElement> getArticleStats(Service service, String issueId, int... articleIds) {
        ApiRequest request = new ApiRequest(service, "articles/GetArticleStats");
        request.uriBuilder.appendQueryParameter("issue", issueId);
        StringBuilder ids = new StringBuilder();
        if (articleIds != null) {
            for (int id : articleIds) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(id);
            }
        }
        request.uriBuilder.appendQueryParameter("articles", ids.toString());
        return request.get();
    }
}
