/*
 * Callable that reads the app-private file profile_feed_cache and returns its contents parsed as a
 * JsonArray. A missing file or content that is not an array throws.
 */
package app.articles;

import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import app.di.AppContainer;
import streams.StreamUtils;

public class ProfileCacheReader implements Callable {
    public ProfileCacheReader(ProfileFeed2 profileFeed2) {
    }

    @Override
    public Object call() throws Exception {
        return new JsonParser().parse(StreamUtils.read(AppContainer.getInstance().appContext.openFileInput("profile_feed_cache")).toString()).getAsJsonArray();
    }
}
