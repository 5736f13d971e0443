/*
 * Keeps a per-article text index of downloaded issues in an SQLite table, answers word queries
 * from it, and fetches search suggestions from the server. Indexing flattens each article into
 * lowercased text stored under its issue and article ids. A search lowercases the query the same
 * way, matches every word with LIKE, and reloads each matching issue to return its Article
 * objects. Suggestion replies become Item values through parseItems.
 */
package search;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.DatabaseHelper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.article.Article;
import app.article.Issue2;
import app.di.AppContainer;

/**
 * Full-text search over the downloaded issues, for reading offline. Each issue's articles are
 * indexed in the app database when its layout arrives, and dropped with the issue.
 */
public final class SearchService {
    public static final String TABLE = "search_index";

    public final DatabaseHelper sessionManager;

    public SearchService(DatabaseHelper sessionManager) {
        this.sessionManager = sessionManager;
    }

    /**
     * Every caller opens through here, so the table exists before any read or write; a null
     * database from the helper is passed on, and each caller then does nothing.
     */
    private SQLiteDatabase open() {
        SQLiteDatabase db = sessionManager.getDatabase();
        if (db != null) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (issue_id TEXT, article_id TEXT, content TEXT)");
        }
        return db;
    }

    /**
     * Indexes the articles of a downloaded issue, replacing what was indexed for it before.
     */
    public synchronized void addIndex(MyLibraryItem item) {
        Issue2 issue = Issue2.load(item);
        SQLiteDatabase db = open();
        if (issue == null || db == null) {
            return;
        }
        // The delete and all inserts share one transaction: if any step throws, endTransaction in
        // finally runs without setTransactionSuccessful, so the issue keeps its old rows instead
        // of a half-written index.
        db.beginTransaction();
        try {
            // Deleting the issue's rows first keeps a re-index from adding a second copy of every
            // article.
            db.delete(TABLE, "issue_id=?", new String[]{item.getIssueId()});
            for (Map.Entry<String, Article> entry : issue.articlesById.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("issue_id", item.getIssueId());
                values.put("article_id", entry.getKey());
                // Lowercasing with the default locale matches how search lowercases the query, so
                // matching ignores case even for letters that SQLite's LIKE compares by case.
                values.put("content", textOf(entry.getValue()).toLowerCase(Locale.getDefault()));
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Drops the issue's index when its files are deleted. */
    public void removeIndex(MyLibraryItem item) {
        remove(item);
    }

    /** Drops the issue's index when the issue leaves the library. */
    public void removeItem(MyLibraryItem item) {
        remove(item);
    }

    public synchronized void remove(MyLibraryItem item) {
        SQLiteDatabase db = open();
        if (db != null) {
            db.delete(TABLE, "issue_id=?", new String[]{item.getIssueId()});
        }
    }

    /**
     * The indexed articles whose text holds every word of the request's text, issue by issue.
     */
    public List<Article> search(Object request) {
        List<Article> result = new ArrayList<>();
        // A null request gives a null query, and TextUtils.isEmpty treats null and an all-blank
        // query alike, so both return an empty list.
        String query = request == null ? null : request.toString().trim().toLowerCase(Locale.getDefault());
        SQLiteDatabase db = open();
        if (TextUtils.isEmpty(query) || db == null) {
            return result;
        }
        // Trimming first keeps split from yielding a leading empty word. For "  Bank Rates " the
        // words are "bank" and "rates", giving "content LIKE ? AND content LIKE ?" with "%bank%"
        // and "%rates%", so an article must hold both words, anywhere and in any order.
        String[] words = query.split("\\s+");
        StringBuilder where = new StringBuilder();
        String[] args = new String[words.length];
        for (int i = 0; i < words.length; i++) {
            where.append(i == 0 ? "" : " AND ").append("content LIKE ?");
            args[i] = "%" + words[i] + "%";
        }
        // Rows come ordered by issue_id, so the rows of one issue are adjacent; these two hold the
        // last issue loaded, so each issue is looked up and loaded once per search rather than
        // once per row.
        String issueId = null;
        Issue2 issue = null;
        try (Cursor cursor = db.query(TABLE, new String[]{"issue_id", "article_id"}, where.toString(), args,
                null, null, "issue_id")) {
            while (cursor.moveToNext()) {
                if (!cursor.getString(0).equals(issueId)) {
                    issueId = cursor.getString(0);
                    MyLibraryItem item = AppContainer.getInstance().getMyLibrary().findById(issueId);
                    // When the issue is not in the library or Issue2.load gives null, issue stays
                    // null. Its rows are skipped, as are rows whose article the issue no longer
                    // has, so the result can be shorter than the match count.
                    issue = item != null ? Issue2.load(item) : null;
                }
                Article article = issue != null ? issue.getArticle(cursor.getString(1)) : null;
                if (article != null) {
                    result.add(article);
                }
            }
        }
        return result;
    }

    /**
     * Title, headline and body are joined with newlines, so the last word of one part and the
     * first of the next cannot run together into a false match; the body is legacyText when
     * present, else the summary.
     */
    private static String textOf(Article article) {
        StringBuilder text = new StringBuilder();
        if (article.getDisplayTitle() != null) {
            text.append(article.getDisplayTitle()).append('\n');
        }
        if (article.headline != null && article.headline.text != null) {
            text.append(article.headline.text).append('\n');
        }
        if (article.legacyText != null) {
            text.append(article.legacyText);
        } else if (article.getSummaryText() != null) {
            text.append(article.getSummaryText());
        }
        return text.toString();
    }

    /** One suggested search text. */
    public static final class Item {
        public final String value;

        public Item(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Up to limit search texts the server suggests for the typed query (the popular ones for an
     * empty query), from the active service.
     */
    public static jk.v_2<List<Item>> search(String query, int limit) {
        return suggest(app.account3.ServiceLookup.getService("ServiceLocator.getInstance()"), query, limit);
    }

    public static jk.v_2<List<Item>> suggest(com.evsanor.pressreader.android.core.Service service, String query, int limit) {
        com.evsanor.pressreader.android.core.net.ApiRequest request =
                new com.evsanor.pressreader.android.core.net.ApiRequest(service, "search/suggestions");
        // A null query is sent as an empty parameter; the limit is sent as its decimal text.
        request.uriBuilder.appendQueryParameter("query", query == null ? "" : query);
        request.uriBuilder.appendQueryParameter("limit", String.valueOf(limit));
        return request.execute().p(new io.reactivex.functions.Function<com.google.gson.JsonElement, List<Item>>() {
            @Override
            public List<Item> apply(com.google.gson.JsonElement response) {
                return parseItems(response);
            }
        });
    }

    /** The items of a reply: an array, or an object with an "items" array, of texts or objects with a "value". */
    public static List<Item> parseItems(com.google.gson.JsonElement response) {
        List<Item> items = new ArrayList<>();
        com.google.gson.JsonElement list = response;
        if (list != null && list.isJsonObject()) {
            list = list.getAsJsonObject().get("items");
        }
        if (list == null || !list.isJsonArray()) {
            return items;
        }
        for (com.google.gson.JsonElement entry : list.getAsJsonArray()) {
            String value = null;
            // A primitive entry is taken as text, so a number 3 becomes "3". Objects need a
            // primitive "value", and null entries, arrays and objects without one are skipped. For
            // {"items":["news",{"value":"sport"},{"value":""},3]} the result is news, sport and 3,
            // since the empty value is dropped below.
            if (entry.isJsonPrimitive()) {
                value = entry.getAsString();
            } else if (entry.isJsonObject() && entry.getAsJsonObject().has("value")
                    && entry.getAsJsonObject().get("value").isJsonPrimitive()) {
                value = entry.getAsJsonObject().get("value").getAsString();
            }
            if (!TextUtils.isEmpty(value)) {
                items.add(new Item(value));
            }
        }
        return items;
    }
}
