/*
 * Runnable steps bound to one NewspaperView and chosen by the kind given at construction. Kinds 0,
 * 1 and 2 all refresh the view's state. The others hide the side panel, refresh the page sliders,
 * reopen the current detail article in the page view, or move focus to the render view. Kind 7
 * does not touch the toolbar itself but posts a new kind 8 task to the main handler, and the
 * default case then runs updateToolbarIcons.
 */
package app.article3;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

import app.articledetail.ArticleDetailsController;
import app.articledetail.BaseController;
import app.content.AppUtilsKt;

import java.util.Objects;

public final class NewspaperViewTask implements Runnable {
    public final int kind;
    public final NewspaperView view;

    public NewspaperViewTask(NewspaperView newspaperView, int i) {
        this.kind = i;
        this.view = newspaperView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kinds 0, 1 and 2 share the same refreshState call.
            case 0:
                NewspaperView newspaperView = this.view;
                newspaperView.refreshState();
                return;
            case 1:
                NewspaperView newspaperView2 = this.view;
                newspaperView2.refreshState();
                return;
            case 2:
                NewspaperView newspaperView3 = this.view;
                newspaperView3.refreshState();
                return;
            case 3:
                this.view.sideNavigationPanel.setPanelShown(false);
                return;
            case 4:
                NewspaperView newspaperView4 = this.view;
                // The refresh is skipped while the activity is finishing or before a render view
                // exists. The compact slider is refreshed only when the main slider also exists.
                if (!newspaperView4.isFinishing() && newspaperView4.renderView != null) {
                    PageSliderView pageSliderView = newspaperView4.pageSlider;
                    if (pageSliderView != null) {
                        pageSliderView.refresh();
                        PageSliderView pageSliderView2 = newspaperView4.pageSliderCompact;
                        if (pageSliderView2 != null) {
                            pageSliderView2.refresh();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 5:
                NewspaperView newspaperView5 = this.view;
                BaseController topController = newspaperView5.getTopController();
                // This runs only when article details are on top and the article view is a
                // NativeSmartFlow. The backstack is set to an empty list before the current
                // article, its lead image and its post translation go to openArticleInPage.
                if (topController instanceof ArticleDetailsController && newspaperView5.articleView instanceof NativeSmartFlow) {
                    newspaperView5.router.setBackstack(new java.util.ArrayList<>(), null);
                    ArticlesView articlesView = ((ArticleDetailsController) topController).articlesView;
                    ((NativeSmartFlow) newspaperView5.articleView).openArticleInPage(articlesView.getCurrentArticle(), articlesView.getCurrentArticle().leadImage, articlesView.getPostTranslation());
                    return;
                }
                return;
            case 6:
                NewspaperView newspaperView6 = this.view;
                // Focus moves to the render view only while the activity is live, its pass is
                // active and the toolbar may be hidden; otherwise nothing happens.
                if (!newspaperView6.isFinishing() && newspaperView6.getPass().isActive() && newspaperView6.canHideToolbar()) {
                    newspaperView6.focusRenderView();
                    return;
                }
                return;
            case 7:
                NewspaperView newspaperView7 = this.view;
                Objects.requireNonNull(newspaperView7);
                // Runs the toolbar update again on the main thread.
                AppUtilsKt.getMainHandler().post(new NewspaperViewTask(newspaperView7, 8));
                return;
            // Reached by the kind 8 task that kind 7 posts, and by any other kind without its own
            // case.
            default:
                NewspaperView newspaperView8 = this.view;
                newspaperView8.updateToolbarIcons();
                return;
        }
    }
}
