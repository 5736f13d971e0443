/*
 * Callable that loads every row of the "articles" table whose collection_id matches the feed's
 * cacheFileName. It parses each row's article_json column and gathers the results into one
 * JsonArray. With no matching rows, or a null cursor, the array comes back empty.
 */
package app.articles;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.Callable;

import cache.ArticleCacheStore;
import kotlin.io.CloseableKt;

// Reads the stored article JSON of a collection from the local database.
public final class CollectionArticlesLoader<V> implements Callable {
    public final CachedFeed request;

    public CollectionArticlesLoader(CachedFeed cachedFeed) {
        this.request = cachedFeed;
    }

    @Override
    public Object call() throws IOException {
        ArticleCacheStore articlesRepo = this.request.cacheStore;
        String collectionId = this.request.cacheFileName;
        JsonArray articlesJson = new JsonArray();
        // sqlEscapeString wraps the id in single quotes and doubles any quotes inside it, so it
        // forms one SQL string literal.
        Cursor cursor = articlesRepo.dbHelper.getDatabase().query("articles", null,
                "collection_id=" + DatabaseUtils.sqlEscapeString(collectionId), null, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("article_json");
                    JsonElement element = new JsonParser().parse(cursor.getString(columnIndex));
                    // A row whose JSON is not an object makes getAsJsonObject throw, which ends
                    // the whole load.
                    articlesJson.add(element.getAsJsonObject());
                }
            } catch (Throwable e) {
                // On any failure the cursor is closed with the error as cause, so a failing close
                // is added as suppressed, and the original error is rethrown.
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(cursor, e);
                }
            }
            CloseableKt.closeFinally(cursor, null);
        }
        return articlesJson;
    }
}
