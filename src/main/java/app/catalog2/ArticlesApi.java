package app.catalog2;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import java.util.Map;
import java.util.Set;

/**
 * Fetches the full items of articles a feed knows only by id.
 */
public final class ArticlesApi {

    private ArticlesApi() {
    }

    /**
     * The articles with the ids, as the feed named source shows them; params go along as query
     * parameters.
     */
    public static jk.v_2<JsonElement> fetchArticles(Service service, Set<String> ids, String source, Map<String, String> params) {
        ApiRequest request = new ApiRequest(service, "articles/GetItems");
        request.uriBuilder.appendQueryParameter("articles", ids != null ? TextUtils.join(",", ids) : "");
        request.uriBuilder.appendQueryParameter("pages", "");
        request.uriBuilder.appendQueryParameter("options", "1");
        request.uriBuilder.appendQueryParameter("comment", "LatestByAll");
        request.uriBuilder.appendQueryParameter("viewType", source == null ? "" : source);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                request.uriBuilder.appendQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        return request.get();
    }
}
