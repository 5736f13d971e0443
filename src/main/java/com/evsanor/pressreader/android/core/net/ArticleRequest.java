package com.evsanor.pressreader.android.core.net;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import java.util.Set;

/**
 * Calls that fetch articles: by id, by the pages of an issue, or a saved selection.
 */
public class ArticleRequest extends ApiRequest {

    public ArticleRequest(Service service, String path) {
        super(service, path);
    }

    /**
     * The link to the articles with the ids (a selection's id, or article ids joined by commas):
     * {"url"}, as the direct link of one article.
     */
    public static jk.v_2<JsonElement> fetchById(String id, Service service) {
        ArticleRequest request = new ArticleRequest(service, "v1/articles/directlink/");
        request.uriBuilder.appendQueryParameter("articles", id);
        request.uriBuilder.appendQueryParameter("options", "1");
        return request.execute();
    }

    /**
     * The articles on the given pages (numbers) of an issue.
     */
    public static jk.v_2<JsonElement> fetchFromIssue(Service service, String issueId, Set<Integer> pages) {
        ArticleRequest request = new ArticleRequest(service, "articles/GetItems");
        request.uriBuilder.appendQueryParameter("issue", issueId);
        request.uriBuilder.appendQueryParameter("pages", pages != null ? TextUtils.join(",", pages) : "");
        request.uriBuilder.appendQueryParameter("options", "1");
        return request.execute();
    }

    /**
     * A saved selection of articles (a page set) with the id.
     */
    public static jk.v_2<JsonElement> fetchSelection(Service service, String id) {
        ArticleRequest request = new ArticleRequest(service, "articles/GetSelection");
        request.uriBuilder.appendQueryParameter("id", id);
        return request.execute();
    }
}
