/*
 * Feed of articles similar to one article, requested 20 at a time from articles/{id}/similars at
 * the current offset, with the article's display title as the id. getTitle builds a localized
 * heading from the article's column count.
 */
package app.articles;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.List;

import app.article.Article;
import app.di.AppContainer;
import app.catalog2.HomeFeedApi;
import app.task.ServiceLocator;
import feed.items.FeedItem;
import io.reactivex.schedulers.Schedulers;

public class SimilarArticlesFeed extends FeedProvider implements Cloneable {

    public Article article;

    /**
     * Sent as the offset parameter; it starts at 0 and is not changed here.
     */
    public int offset;

    public SimilarArticlesFeed(Article article) {
        super(ServiceLocator.currentService());
        this.article = article;
    }

    @Override
    public jk.p_2<List<FeedItem>> loadPage() {
        Service service = this.service;
        int currentOffset = offset;
        String articleId = article.getDisplayTitle();
        Object api = HomeFeedApi.INSTANCE;
        String path = String.format("articles/%s/similars", articleId);
        ApiRequest request = new ApiRequest(service, path);
        String limit = String.valueOf(20);
        request.uriBuilder.appendQueryParameter("limit", limit == null ? "" : limit);
        String offsetValue = String.valueOf(currentOffset);
        request.uriBuilder.appendQueryParameter("offset", offsetValue != null ? offsetValue : "");
        return request.execute().t(3L).q(Schedulers.computation()).l(new app.article3.FlowMapper(this)).A();
    }

    public String getTitle() {
        int columns = article.columnCount;
        AppContainer container = AppContainer.getInstance();
        // The similar_stories string is formatted with columnCount as its argument.
        String title = container.appContext.getString(com.holamx.ipad.stdviewer.R.string.similar_stories, columns);
        return title;
    }

    @Override
    public String getSource() {
        return "profile";
    }

}
