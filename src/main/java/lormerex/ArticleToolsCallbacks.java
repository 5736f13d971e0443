/*
 * Handles the article tools block callbacks for an ArticlesView, always acting on whichever
 * article is current when a callback fires. Bookmarking goes through ArticleActions, using the
 * activity found from the view's context and the stored Service. Every other callback forwards to
 * the ArticleDetailsListener.
 */
package lormerex;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.navigation3.ScreenNavigator;

import app.share.ArticleActions;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleToolsCallbacks implements ArticleToolsBlock.Listener {

    public final Service service;

    public final ArticlesView articlesView;

    public final ArticleDetailsView.ArticleDetailsListener detailsListener;


    @Override
    public void onBookmarkClick() {
        ArticleActions.bookmarkArticle(ScreenNavigator.RouterLookup.findActivity(articlesView.getContext()), service, articlesView.getCurrentArticle());
    }

    /**
     * Report clicks are forwarded to the listener's onComments.
     */
    @Override
    public void onReportClick() {
        detailsListener.onComments(articlesView.getCurrentArticle());
    }

    /**
     * Download clicks are forwarded to the listener's onBookmark, not to
     * ArticleActions.bookmarkArticle as onBookmarkClick does.
     */
    @Override
    public void onDownloadClick() {
        detailsListener.onBookmark(articlesView.getCurrentArticle());
    }

    /**
     * getX/getY give the anchor's position within its parent, truncated by the int cast (120.8
     * becomes 120). A null anchor fails the check and reports the name "anchor".
     */
    @Override
    public void onArticleClick(View view) {
        Intrinsics.checkNotNullParameter(view, "anchor");
        detailsListener.openArticleFromView(
                articlesView.getCurrentArticle(),
                (int) view.getX(),
                (int) view.getY(),
                view,
                false);
    }

    /**
     * Hide clicks are forwarded to openArticle with the current article.
     */
    @Override
    public void onHideClick() {
        detailsListener.openArticle(articlesView.getCurrentArticle());
    }

    public ArticleToolsCallbacks(Service service, ArticlesView articlesView, int menuId, ArticleDetailsView.ArticleDetailsListener detailsListener, int orientation, SmartFlow.SmartFlowMode smartFlowMode) {
        this.service = service;
        this.articlesView = articlesView;
        this.detailsListener = detailsListener;
    }
}
