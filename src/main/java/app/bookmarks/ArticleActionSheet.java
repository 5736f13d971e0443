package app.bookmarks;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.article.Article;
import app.article.Issue;
import app.di.AppContainer;
import smartpopup.MenuOptions;

/**
 * The actions offered for an article in a list (save, share, listen...): start builds the
 * article's action menu for the current service and hands it to the callback, which shows it with
 * the article.
 */
public final class ArticleActionSheet {
    public final Context context;
    public final Issue issue;
    public Article article;
    public SmartFlow.SmartFlowMode mode;
    public Callback callback;

    public ArticleActionSheet(Context context, Issue issue) {
        this.context = context;
        this.issue = issue;
    }

    public final void start() {
        Service service = AppContainer.getInstance().getSessionStore().getActiveService();
        ArticleMenuPopup popup = new ArticleMenuPopup(context, mode, issue != null ? issue : (article != null ? article.issue : null),
                service, MenuOptions.forArticle(service, null));
        if (callback != null) {
            callback.onResult(popup);
        }
    }

    public interface Callback {
        void onResult(ArticleMenuPopup popup);
    }
}
