/*
 * Builds REST requests for articles: fetchArticle loads one article by id and parses it with
 * ParsingMapper.PARSE_ARTICLE, while fetchArticleItems loads several articles by id and returns
 * the raw JSON unparsed.
 */
package app.catalog2;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import app.article.Article;
import analytics3.ParsingMapper;
import io.reactivex.schedulers.Schedulers;
import text.Strings;
import reactive.AsyncValue;

import java.util.Collection;
import java.util.Map;

public class ArticleApi {

    public static AsyncValue<Article> fetchArticle(Service service, String semId) {

        RestRequest request = new RestRequest(service, Strings.concat("v1/articles/", semId));
        request.uriBuilder.appendQueryParameter("confirm", "true");
        // The field mask is sent as the decimal string 2147483647.
        request.uriBuilder.appendQueryParameter("articleFields", Integer.toString(Integer.MAX_VALUE));
        return request.get()
                .z(Schedulers.io())
                .p(ParsingMapper.PARSE_ARTICLE);
    }

    public static AsyncValue<JsonElement> fetchArticleItems(Service service, Collection<String> articleList, String viewType, Map<String, String> params) {
        // Each id is followed by a comma, so ids a and b become "a,b," and an empty collection
        // sends an empty articles value.
        StringBuilder sb = new StringBuilder();
        for (String art : articleList) {
            sb.append(art);
            sb.append(",");
        }
        RestRequest request = new RestRequest(service, "articles/GetItems");
        request.uriBuilder.appendQueryParameter("articles", sb.toString());
        request.uriBuilder.appendQueryParameter("pages", "");
        request.uriBuilder.appendQueryParameter("options", "1");
        request.uriBuilder.appendQueryParameter("comment", "LatestByAll");
        // A null viewType is sent as an empty value, so the parameter is always present.
        request.uriBuilder.appendQueryParameter("viewType", viewType == null ? "" : viewType);
        // Extra parameters are added after the fixed ones; a null map adds none.
        if (params != null) {
            for (String key : params.keySet()) {
                request.addParameter(key, params.get(key));
            }
        }
        return request.get();
    }
}
