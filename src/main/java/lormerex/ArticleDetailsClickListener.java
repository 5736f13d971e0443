/*
 * Click listener that passes the ArticlesView's current article to
 * ArticleDetailsListener.onMoreArticles.
 */
package lormerex;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

public final class ArticleDetailsClickListener implements View.OnClickListener {

    public final ArticlesView articlesView;

    public final ArticleDetailsView.ArticleDetailsListener listener;

    /**
     * The article is read at click time rather than at construction, so the listener stays correct
     * as the reader pages between articles.
     */
    @Override
    public final void onClick(View view) {
        this.listener.onMoreArticles(this.articlesView.getCurrentArticle());
    }

    public ArticleDetailsClickListener(ArticlesView articlesView, int leftMargin, ArticleDetailsView.ArticleDetailsListener listener, int orientation, SmartFlow.SmartFlowMode mode) {
        this.articlesView = articlesView;
        this.listener = listener;
    }
}
