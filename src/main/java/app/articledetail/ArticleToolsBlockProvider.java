/*
 * Lazily supplies the article tools block of an ArticleDetailsController's articles view as a
 * no-argument Kotlin function. It reads the articlesView field on each invoke and returns null
 * while that field is null.
 */
package app.articledetail;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

public final class ArticleToolsBlockProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final ArticleDetailsController fragment;

    public ArticleToolsBlockProvider(ArticleDetailsController articleDetailsController) {
        super(0);
        this.fragment = articleDetailsController;
    }

    @Override
    public Object invoke() {
        ArticlesView articlesView = this.fragment.articlesView;
        if (articlesView != null) {
            return articlesView.getArticleToolsBlock();
        }
        return null;
    }
}
