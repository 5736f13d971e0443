/*
 * Reads the cached home feed and related stories from app-private files and joins them into one
 * JSON object with the keys items and relatedStories.
 */
package app.articles;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import app.di.AppContainer;
import streams.StreamUtils;

public final class HomeFeedCacheReader implements Callable {
    public static final HomeFeedCacheReader INSTANCE = new HomeFeedCacheReader();

    @Override
    public final Object call() throws IOException {
        Context context = AppContainer.getInstance().appContext;
        // A missing home feed file makes openFileInput throw FileNotFoundException, an
        // IOException, so the call fails; only the related stories file is optional.
        StringBuilder homeFeedString = StreamUtils.readStream(context.openFileInput("homefeed_cache"));

        File relatedStoryCache = context.getFileStreamPath("related_stories_cache");
        StringBuilder relatedStoriesString = null;
        if (relatedStoryCache != null && relatedStoryCache.exists()) {
            relatedStoriesString = StreamUtils.readStream(context.openFileInput("related_stories_cache"));
        }

        JsonParser parser = new JsonParser();
        // The home feed file must hold a JSON array; other content makes getAsJsonArray fail.
        JsonArray homeFeed = parser.parse(homeFeedString.toString()).getAsJsonArray();
        JsonObject result = new JsonObject();
        result.add("items", homeFeed);
        if (relatedStoriesString != null) {
            result.add("relatedStories", new JsonParser().parse(relatedStoriesString.toString()).getAsJsonArray());
        } else {
            // The empty array keeps the relatedStories key present in every result.
            result.add("relatedStories", new JsonArray());
        }
        return result;
    }
}
