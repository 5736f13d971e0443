package cache;

import com.evsanor.pressreader.android.core.DatabaseHelper;

/**
 * The store of cached feed articles: the "articles" table of the app's database, keyed by
 * article and collection id. Feeds read and write the table through its helper.
 */
public final class ArticleCacheStore {
    public final DatabaseHelper databaseHelper;
    /**
     * The same helper under the name the collection loader reads.
     */
    public final DatabaseHelper dbHelper;

    public ArticleCacheStore(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
        this.dbHelper = databaseHelper;
    }
}
