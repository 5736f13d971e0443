/*
 * Lazily supplies the animated page preview of an ArticleDetailsController's articles view as a
 * no-argument Kotlin function. invoke reads the controller's articlesView field again on each
 * call, so it returns null until that field is set and after it is cleared.
 */
package app.articledetail;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

public final class AnimatedPagePreviewProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final ArticleDetailsController fragment;

    public AnimatedPagePreviewProvider(ArticleDetailsController articleDetailsController) {
        super(0);
        this.fragment = articleDetailsController;
    }

    @Override
    public Object invoke() {
        ArticlesView articlesView = this.fragment.articlesView;
        if (articlesView != null) {
            return articlesView.getAnimatedPagePreview();
        }
        return null;
    }
}
