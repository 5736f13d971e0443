package lormerex;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

import java.util.List;

import u5.d1_2;

/**
 * Pushes a new article list into the view, then refreshes the navigation buttons for the current
 * position.
 */
public final class ArticlesListObserver<T> implements Observer {
    public final ArticlesView articlesView;

    @Override
    public final void onChanged(Object obj) {
        List it= (List) obj;
        d1_2.m(it, "it");
        int defaultPosition = ArticlesView.DEFAULT_POSITION;
        articlesView.setArticleList(it);
        articlesView.updateNavigationButtons(articlesView.getCurrentArticlePosition());
    }

    public ArticlesListObserver(ArticlesView articlesView) {
        this.articlesView = articlesView;
    }
}
