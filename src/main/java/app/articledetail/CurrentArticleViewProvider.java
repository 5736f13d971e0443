/*
 * Lazily supplies the current view of an ArticleDetailsController's articles view as a no-argument
 * Kotlin function. It reads the articlesView field on each invoke and returns null while that
 * field is null.
 */
package app.articledetail;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

public final class CurrentArticleViewProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final ArticleDetailsController fragment;

    public CurrentArticleViewProvider(ArticleDetailsController articleDetailsController) {
        super(0);
        this.fragment = articleDetailsController;
    }

    @Override
    public Object invoke() {
        ArticlesView articlesView = this.fragment.articlesView;
        if (articlesView != null) {
            return articlesView.getCurrentView();
        }
        return null;
    }
}
