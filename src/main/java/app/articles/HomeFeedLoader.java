/*
 * Loads the home feed for one feed name and keeps JSON file caches of it. loadFeed picks the
 * source. Offline, it maps the homefeed_cache file. Online, with no items yet and a stored
 * last_home_feed_token, it first requests with that token and lets HomeFeedTokenHandler choose
 * between cache and network. In every other case it requests from the network through
 * FeedResultMapper. The public token and section fields are shared state that HomeFeedMapper,
 * HomeFeedTokenHandler and FeedErrorHandler read and write, and reset clears them; HomeFeedMapper
 * writes fetched entries into the cache through notifyProgress.
 */
package app.articles;

import app.access.NetworkUtils;
import analytics3.ParsingMapper;
import android.content.Context;
import app.catalog2.HomeFeedApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import app.task.ServiceLocator;
import feed.items.FeedItem;
import app.fensator.ResultMapper;
import app.reading.widgets.PageFitSelector;
import streams.StreamUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class HomeFeedLoader extends HomeFeedLoaderBase {
    public String feedName;
    /**
     * Token loadPage sends; HomeFeedTokenHandler sets it to the stored token and FeedErrorHandler
     * clears it.
     */
    public String nextToken;
    /**
     * Makes hasMore true whatever the connectivity; reset clears it.
     */
    public boolean reloadRequested;
    /**
     * Token loadNewer sends; reset clears it.
     */
    public String currentToken;
    public PageFitSelector layoutManager;

    /**
     * Section state kept by HomeFeedMapper across batches: firstSection is the first section met
     * while appending, currentSection the section of the last appended entry, previousSection the
     * section last met while prepending.
     */
    public HomeFeedSection firstSection;
    public HomeFeedSection previousSection;
    public HomeFeedSection currentSection;

    /**
     * Only counts for hasMore while offline.
     */
    public boolean fromCache;

    public HomeFeedLoader(String feedName) {
        super(ServiceLocator.currentService());
        this.feedName = feedName;

        ServiceLocator locator = ServiceLocator.getInstance();
        layoutManager = locator.component.accountProvider.get();

    }

    /**
     * type value that selects homefeed_cache in saveCache; any other type selects
     * related_stories_cache.
     */
    static final int CACHE_MAIN = 0;

    /**
     * Merges the new entries with the existing cache file and rewrites the whole file. With cached
     * [x] and new [y], appendMode 1 writes [x, y], any other mode writes [y, x], and with no
     * readable file it writes [y].
     */
    public void saveCache(JsonArray sourceArticles, int appendMode, int type) throws IOException {
        String cacheName = type == CACHE_MAIN ? "homefeed_cache" : "related_stories_cache";
        FileInputStream fis = null;
        try {
            // Any failure to open the file, such as it not existing yet, leaves fis null, which is
            // treated as an empty cache.
            fis = ServiceLocator.getInstance().appContext.openFileInput(cacheName);
        } catch (Exception ignore) {
        }
        JsonArray fileArticles = new JsonArray();

        if (fis != null) {
            StringBuilder builder = StreamUtils.readText(fis);
            String s = builder.toString();
            JsonParser parser  = new JsonParser();
            // The stored text must parse as a JSON array, otherwise Gson throws and the file is
            // not rewritten.
            JsonArray cachedArticles = parser.parse(s).getAsJsonArray();
            if(appendMode == 1) {
                cachedArticles.addAll(sourceArticles);
                fileArticles.addAll(cachedArticles);
            } else {
                fileArticles = new JsonArray();
                fileArticles.addAll(sourceArticles);
                fileArticles.addAll(cachedArticles);
            }
        } else {
            fileArticles.addAll(sourceArticles);
        }

        // MODE_PRIVATE replaces the old contents; getBytes uses the platform default charset, and
        // the stream is closed even when the write throws.
        FileOutputStream fos = ServiceLocator.getInstance().appContext.openFileOutput(cacheName, Context.MODE_PRIVATE);
        try {
            fos.write(fileArticles.toString().getBytes());
        } finally {
            fos.close();
        }
    }

    public jk.p_2<List<FeedItem>> loadFeed(final int itemLimit, final String appendRelatedToken, final boolean reload) {
        // Connectivity is checked first, so offline every argument but itemLimit is ignored.
        if (!NetworkUtils.isConnectedNow()) {
            return loadFromCache(itemLimit);
        } else {
            // A stored token is only tried while the item list is empty, as on a first load.
            if (items.isEmpty()) {
                String token = ServiceLocator.getInstance().getPreferences().defaultPrefs.getString("last_home_feed_token", null);
                if (token != null) {
                    // This request passes 0 where loadFromNetwork passes 20. The handler gets the
                    // stored token as its next token and appendRelatedToken as its current token.
                    return HomeFeedApi.homefeedItems(itemLimit, token, feedName, 0, reload)
                      .q(Schedulers.computation())
                            .r(ParsingMapper.NULL_JSON)
                            .n(new HomeFeedTokenHandler(this, itemLimit, reload, token, appendRelatedToken));
                }
            }
            return loadFromNetwork(itemLimit, appendRelatedToken, reload);
        }
    }

    /**
     * Mapper mode 0 is applied to the request's result, and a second FeedResultMapper in mode 1 is
     * combined with that request.
     */
    public final jk.p_2<List<FeedItem>> loadFromNetwork(int itemLimit, String nextToken, boolean refresh) {
        jk.p_2 request = HomeFeedApi.homefeedItems(itemLimit, nextToken, feedName, 20, refresh)
        .t(3L)
        .q(Schedulers.computation())
        .n(new FeedResultMapper(this, itemLimit, 0));
        FeedResultMapper fallback = new FeedResultMapper(this, itemLimit, 1);
        return new vk.a0_2<>(request, fallback);
    }

    /**
     * Reads the main cache on the Schedulers.computation() scheduler and maps it in mode 2.
     */
    public final jk.p_2<List<FeedItem>> loadFromCache(final int minPresent) {
        return new singles.CallableObservable<>(HomeFeedCacheReader.INSTANCE, 1)
            .q(Schedulers.computation())
                .n(new FeedResultMapper(this, minPresent, 2));
    }


    @Override
    public jk.p_2<List<FeedItem>> loadPage() {
        // Pages are asked for with itemLimit 1, the saved nextToken and no reload.
        return loadFeed(1, nextToken, false);
    }

    @Override
    public HashMap<String, String> getParams() {
        return new HomeFeedParams(this);
    }

    @Override
    public boolean hasMore() {
        // Reads as (offline and fromCache) or reloadRequested: offline with fromCache true gives
        // true; online, only reloadRequested counts.
        return !NetworkUtils.isConnectedNow() && fromCache || reloadRequested;
    }


    @Override
    public jk.p_2<List<FeedItem>> loadRelatedData(List<FeedItem> data) {
       // The base class's related-data result is followed by a ResultMapper built from this loader
       // and the same list.
       return  super.loadRelatedData(data)
         .g(new ResultMapper(this, data));
    }

    @Override
    public void notifyProgress(JsonArray sourceArticles, int appendMode, int type) {
        // IOException from saveCache is printed and not thrown to the caller; runtime exceptions,
        // such as a parse error of the stored file, still propagate.
        try {
            saveCache(sourceArticles, appendMode, type);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        // Clears tokens and section state so the next load sends no token and HomeFeedMapper
        // starts with no sections; fromCache and the cache files are left as they are.
        reloadRequested = false;
        currentToken = null;
        nextToken = null;
        previousSection = null;
        currentSection = null;
        firstSection = null;
    }


    @Override
    public jk.p_2<List<FeedItem>> loadNewer() {
       // Uses itemLimit -1 and currentToken, where loadPage uses 1 and nextToken.
       return loadFeed(-1, currentToken, false);
    }

    @Override
    public String getSource() {
        return "topnews";
    }
}
