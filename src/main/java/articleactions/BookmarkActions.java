package articleactions;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.article.Article;
import app.catalog2.CollectionService;
import io.reactivex.Completable;

/**
 * Bookmarking an article from the feed: one tap puts it into the read-later collection, another
 * takes it out of every collection.
 */
public final class BookmarkActions {

    private BookmarkActions() {
    }

    /** Bookmarks are kept on the server, so only signed-in users have them. */
    public static boolean isAvailable(Service service) {
        return service != null && service.isRegisteredUser();
    }

    /**
     * Asks the server which collections hold the article, then empties them or bookmarks it;
     * onDone runs once the change is made.
     */
    public static jk.b_2 toggle(Service service, Article article, Runnable onDone) {
        String articleId = article.getRootTitle();
        Completable change = CollectionService.fetchForArticle(service, articleId, true)
                .flatMapCompletable(response -> {
                    // The article's own collection ids follow the change, so its row shows the new state.
                    Set<String> ids = isBookmarked(response)
                            ? new HashSet<>()
                            : Collections.singleton(CollectionService.READ_LATER_ID);
                    return CollectionService.addToCollections(service, articleId, ids)
                            .doOnComplete(() -> {
                                article.favoriteIds.clear();
                                article.favoriteIds.addAll(ids);
                            });
                })
                .doOnComplete(onDone::run);
        return jk.b_2.from(change);
    }

    private static boolean isBookmarked(JsonElement response) {
        JsonElement collections = response;
        if (response != null && response.isJsonObject()) {
            collections = response.getAsJsonObject().get("collections");
        }
        if (collections == null || !collections.isJsonArray()) {
            return false;
        }
        JsonArray array = collections.getAsJsonArray();
        return array.size() > 0;
    }
}
