package providers;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import java.util.Set;

import app.article.Article;
import app.di.AppContainer;

/**
 * Collections for the picker opened on one article: the article's own collections (as the
 * article's JSON lists them) and the ids of the collections the user follows come with it.
 */
public final class ArticleCollectionProvider extends CollectionProvider {
    /**
     * The article's collections as the server listed them; may be null.
     */
    public final JsonElement articleCollections;

    public ArticleCollectionProvider(Service service, Article article, JsonElement articleCollections, Set<String> followedIds) {
        super(service, article, AppContainer.getInstance().collectionsProvider.get());
        this.articleCollections = articleCollections;
        this.followedIds = followedIds;
    }
}
