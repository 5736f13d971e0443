package app.articles;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import opinions.Opinion;
import app.task.ServiceLocator;
import feed.items.FeedItem;
import io.reactivex.schedulers.Schedulers;

/**
 * Feed of one opinion's articles, paged by articleOffset. The first load queries Opinions by the
 * section's web name and hands the reply to OpinionMapper. Later loads ask
 * Opinions/{opinionId}/articles for 20 ids from startIndex, and OpinionPageMapper advances the
 * offset and calls parseItems. parseItems then fetches the articles for those ids.
 */
public class OpinionFeed extends BaseFeed {
    /**
     * Holds 0 before the first load, -1 after an empty page, and otherwise the number of article
     * ids received.
     */
    public long articleOffset;
    public long opinionId;
    public Opinion section;

    public OpinionFeed(Opinion section, Service service) {
        super(service);
        this.section = section;
    }

    @Override
    public jk.p_2<List<FeedItem>> loadPage() {
        // Offset 0, after construction or reset, selects the opinion lookup request instead of an
        // article page.
        if (this.articleOffset == 0L) {
            ApiRequest articleRequest = new ApiRequest(ServiceLocator.currentService(), "Opinions");
            String webName = this.section.webName;
            if (webName == null) {
                webName = "";
            }
            articleRequest.uriBuilder.appendQueryParameter("webname", webName);
            return articleRequest.execute().t(3L).q(Schedulers.computation()).n(new OpinionMapper(this));
        }
        ApiRequest articleRequest2 = new ApiRequest(ServiceLocator.currentService(), android.support.v4.media.StringBuilders.create("Opinions/").append(URLEncoder.encode(String.valueOf(this.opinionId))).append("/articles").toString());
        articleRequest2.uriBuilder.appendQueryParameter("useContentProxy", "true");
        long startIndex = this.articleOffset;
        String startIndexValue = String.valueOf(startIndex);
        if (startIndexValue == null) {
            startIndexValue = "";
        }
        articleRequest2.uriBuilder.appendQueryParameter("startIndex", startIndexValue);
        articleRequest2.uriBuilder.appendQueryParameter("pageSize", "20");
        // With articleOffset 40, the request carries startIndex=40 and pageSize=20.
        return articleRequest2.execute().t(3L).q(Schedulers.computation()).l(new OpinionPageMapper(this)).A();
    }

    @Override
    public HashMap<String, String> getParams() {
        return new OpinionFeedParams(this);
    }

    @Override
    public jk.v_2<List<FeedItem>> parseItems(JsonArray jsonItems, HashMap<String, String> params) {
        // A HashSet drops duplicate ids and does not keep the server's order. Each element must be
        // a JSON string.
        HashSet<String> ids = new HashSet<>();
        Iterator<JsonElement> it = jsonItems.iterator();
        while (it.hasNext()) {
            ids.add(it.next().getAsString());
        }
        return toFeedItems(fetchArticles(ids, params).q(Schedulers.computation()).p(new io.reactivex.functions.Function() {
            @Override
            public Object apply(Object o) throws Exception {
                // Takes the "Articles" array from the fetch response, which is then turned into
                // feed items.
                return ((JsonElement) o).getAsJsonObject().get("Articles").getAsJsonArray();
            }
        }));
    }

    @Override
    public boolean hasMore() {
        // True only once OpinionPageMapper has set the -1 end marker.
        return this.articleOffset == -1L;
    }

    @Override
    public void reset() {
        // Returns to the first-request branch of loadPage.
        this.articleOffset = 0L;
    }

    @Override
    public String getSource() {
        return "opinion";
    }
}
