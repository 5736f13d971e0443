/*
 * Turns a SearchParams filter object into query parameters for the search/GetArticles request and
 * returns the raw JSON response. Filters with empty values are left out. The date filter is sent
 * either as a start/stop pair or as a named range. Pagination becomes a row offset plus a page
 * size.
 */
package app.catalog2;

import android.text.TextUtils;

import app.search.SearchParams;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ArticleRef;
import com.evsanor.pressreader.android.core.net.RestRequest;

import org.json.JSONObject;

import app.account3.ServiceLookup;
import jk.v_2;

import java.util.Objects;

public final class ArticleSearchApi {

    /**
     * Searches for articles using filter and pagination options. Filter is provided within the params JSONObject
     *
     * @param params Parameters, which includes query string plus filter.
     * @param count Pagination - page size
     * @param page Pagination - page index
     * @param sort How to sort result
     */
    public static final v_2<JsonElement> searchArticles(SearchParams params, int count, int page, ArticleRef sort) {
        Service service = ServiceLookup.getService("ServiceLocator.getInstance()");
        RestRequest request = new RestRequest(service, "search/GetArticles");
        JSONObject filter = (JSONObject) params.c;
        String searchText = params.s();
        // A null search text is sent as an empty value rather than omitted.
        request.uriBuilder.appendQueryParameter("SearchText", searchText == null ? "" : searchText);
        request.uriBuilder.appendQueryParameter("SearchIn", filter.optString("in", "ALL"));
        // optString returns an empty string for a missing key, so each optional filter is appended
        // only when the filter object holds a non-empty value.
        if (!TextUtils.isEmpty(filter.optString("author"))) {
            request.uriBuilder.appendQueryParameter("searchAuthor", filter.optString("author"));
        }
        String languages = filter.optString("languages");
        // optString turns a JSON null into the text "null", which is skipped here like an empty
        // value.
        if (!TextUtils.isEmpty(languages) && !Objects.equals(languages, "null")) {
            request.uriBuilder.appendQueryParameter("Languages", languages);
        }
        if (!TextUtils.isEmpty(filter.optString("newspapers"))) {
            request.uriBuilder.appendQueryParameter("Newspapers", filter.optString("newspapers"));
        }
        if (!TextUtils.isEmpty(filter.optString("countries"))) {
            request.uriBuilder.appendQueryParameter("Countries", filter.optString("countries"));
        }
        // If either bound is set, both are sent, the missing one as an empty value, and Range is
        // omitted; with neither, Range falls back to Anytime.
        if (!TextUtils.isEmpty(filter.optString("start"))
                || !TextUtils.isEmpty(filter.optString("stop"))) {
            request.uriBuilder.appendQueryParameter("StartDate", filter.optString("start"));
            request.uriBuilder.appendQueryParameter("StopDate", filter.optString("stop"));
        } else {
            request.uriBuilder.appendQueryParameter("Range", filter.optString("date", "Anytime"));
        }
        if (!TextUtils.isEmpty(filter.optString("hideSimilar"))) {
            request.uriBuilder.appendQueryParameter("HideSame", filter.optString("hideSimilar"));
        }
        if (!TextUtils.isEmpty(filter.optString("hideSnippets"))) {
            request.uriBuilder.appendQueryParameter("HideSnippets", filter.optString("hideSnippets"));
        }
        // Any sort other than Relevance, including null, orders by Date.
        request.uriBuilder.appendQueryParameter("OrderBy", sort == ArticleRef.Relevance ? "Relevance" : "Date");
        // RowNumber is an offset, not a page number: page 2 with count 20 gives 40. The int
        // product wraps to a negative value if it passes Integer.MAX_VALUE.
        request.uriBuilder.appendQueryParameter("RowNumber", String.valueOf(page * count));
        request.uriBuilder.appendQueryParameter("PageSize", String.valueOf(count));
        return request.get();
    }
}
