package eh;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.DatabaseHelper;
import com.evsanor.pressreader.android.core.Service;

import app.article.Article;
import app.di.AppContainer;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import jk.b_2;

/**
 * The cached copies of feed articles (the "articles" table that the cached feeds fill), as the
 * story list updates them when an article is clicked.
 */
public final class ArticleCache {

    private ArticleCache() {
    }

    /** The cache is kept for signed-in users only; others are sent to sign in. */
    public static boolean isEnabled(Service service) {
        return service != null && service.isRegisteredUser();
    }

    /**
     * Runs onUpdate on the subscribing thread, then writes the article's JSON over its cached
     * copies on the IO scheduler. An article without JSON leaves the cache as it is.
     */
    public static b_2 update(Service service, final Article article, final Runnable onUpdate) {
        Completable write = Completable.fromAction(() -> {
            if (article.rawJson == null || article.getArticleId() == null) {
                return;
            }
            DatabaseHelper databaseHelper = AppContainer.getInstance().databaseHelper;
            SQLiteDatabase database = databaseHelper.getDatabase();
            ContentValues values = new ContentValues();
            values.put("article_json", article.rawJson.toString());
            database.update("articles", values, "article_id=?", new String[]{article.getArticleId()});
        }).subscribeOn(Schedulers.io());
        return b_2.from(Completable.fromAction(onUpdate::run).andThen(write));
    }
}
