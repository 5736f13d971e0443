/*
 * Pushes each new article list from LiveData into an ArticlesView, then refreshes its navigation
 * buttons.
 */
package lormerex;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ArticlesListObserver<T> implements Observer {
    public final ArticlesView articlesView;

    /**
     * A null list fails the check before the view is touched. The list is set first so that the
     * buttons are recomputed against the new list.
     */
    @Override
    public final void onChanged(Object obj) {
        List it= (List) obj;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        int defaultPosition = ArticlesView.DEFAULT_POSITION;
        articlesView.setArticleList(it);
        articlesView.updateNavigationButtons(articlesView.getCurrentArticlePosition());
    }

    public ArticlesListObserver(ArticlesView articlesView) {
        this.articlesView = articlesView;
    }
}
