/*
 * Feed of the items in one of a user's collections, paged by a server token with 18 items per
 * request. Each page goes through FeedPageMapper, and related-article fetches carry the user as
 * socialProfileId. reset clears the token and the end flag, so loading restarts from the first
 * page.
 */
package app.articles;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import app.task.ServiceLocator;
import feed.items.FeedItem;
import kotlin.collections.MapsKt;
import io.reactivex.schedulers.Schedulers;

public class BookmarkFeed extends BaseFeed {
    public final String userId;

    public final Collection collection;

    /**
     * Paging token sent as startToken; an empty value means the first page.
     */
    public String startToken;

    public boolean endReached;

    public final boolean canLoadMore;

    public final boolean forceRefresh;

    public final boolean showHidden;

    // Default-arguments constructor: bits 8 and 16 of the mask reset the two flags to false.
    public BookmarkFeed(Service service, String userId, Collection collection, boolean forceRefresh, boolean showHidden, int mask) {
        super(service);
        // Example: mask 0x18 forces both forceRefresh and showHidden to false whatever was passed,
        // while mask 0 keeps the passed values.
        boolean forced = (mask & 8) != 0 ? false : forceRefresh;
        boolean hidden = (mask & 0x10) != 0 ? false : showHidden;
        this.userId = userId;
        this.collection = collection;
        this.forceRefresh = forced;
        this.showHidden = hidden;
        startToken = "";
        // canLoadMore is final and set to true in both constructors.
        canLoadMore = true;
    }

    public BookmarkFeed(Service service, String userId, Collection collection, boolean forceRefresh, boolean showHidden) {
        super(service);
        this.userId = userId;
        this.collection = collection;
        this.forceRefresh = forceRefresh;
        this.showHidden = showHidden;
        startToken = "";
        canLoadMore = true;
    }

    @Override
    public jk.p_2<List<FeedItem>> loadPage() {
        String userId = this.userId;
        String colId = collection!= null?collection.id:null;
        boolean isForced = this.forceRefresh;
        String token = startToken;
        // Ids go through String.valueOf before URL encoding, so a null collection or user id
        // becomes the path segment "null".
        ApiRequest request = new ApiRequest(ServiceLocator.currentService(), "users/" + URLEncoder.encode(String.valueOf(userId)) + "/collections/" + URLEncoder.encode(String.valueOf(colId)) + "/items");
        request.uriBuilder.appendQueryParameter("useContentProxy", "true");
        request.uriBuilder.appendQueryParameter("startToken", token != null ? token : "");
        request.uriBuilder.appendQueryParameter("limit", "18");
        // forceRefresh is passed to the request exactly as given at construction.
        request.forceRefresh = isForced;
        return request.execute().t(3L).q(Schedulers.computation())
                .n(new FeedPageMapper<>(this));
    }

    @Override
    public HashMap<String, String> getParams() {
        return MapsKt.hashMapOf(new kotlin.Pair[]{new kotlin.Pair<>("socialProfileId", userId)});
    }

    @Override
    public String getSource() {
        return "bookmarks";
    }

    @Override
    public boolean hasMore() {
        return endReached;
    }

    @Override
    public void reset() {
        // endReached is cleared as well, so the reset feed loads again from the first page.
        endReached = false;
        startToken = "";
    }

    public boolean getCanLoadMore() {
        return canLoadMore;
    }

}
