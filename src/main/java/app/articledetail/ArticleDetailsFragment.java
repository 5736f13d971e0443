/*
 * Shows one article in a detail screen. onCreateView inflates the layout, flattens the card when
 * card layout is switched off, and adds an ArticleDetailsView. onAttach then builds an
 * ArticlePresenter that loads the stored article and reaches its views through provider functions
 * that look them up only when invoked. The presenter's navigation requests go to the page
 * controller with this controller's dialog router, and activity results are passed down to the
 * presenter's opened flow. onDestroyView releases the view and the flow and drops the presenter,
 * so article must be set before onAttach and onCreateView must run before onDestroyView.
 */
package app.articledetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.article.Article;
import app.article.Article2;
import smartpopup.SmartPopupListener;
import app.logging.AppLog;
import app.reading.article.ArticlePresenter;
import app.access.ServiceAccess;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleOpener;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleDetailsFragment extends BaseController {

    /**
     * Created in onCreateView and read later by the presenter's details provider, the posted
     * toolbar runnable and onDestroyView.
     */
    public ArticleDetailsView articleDetailsView;

    /**
     * Must be set before onAttach; when it is null, no presenter is built and only a log line is
     * written.
     */
    public Article article;
    /**
     * Passed along with the article to loadArticle; it may be null.
     */
    public Article2 interests;

    /**
     * Null before onAttach and after onDestroyView; every use checks for that.
     */
    public ArticlePresenter presenter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result travels from the presenter to its nativeFlow and then to that flow's
        // openedFlow; if any link is null, the result is dropped without error.
        ArticlePresenter presenter = this.presenter;
        if (presenter != null) {
            ArticleOpener presenter2 = presenter.nativeFlow;
            if (presenter2 != null) {
                SmartPopupListener smartPopupListener = presenter2.openedFlow;
                if (smartPopupListener != null) {
                    smartPopupListener.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Without an article the presenter stays null, so later page preview taps and activity
        // results are ignored.
        if (this.article != null) {
            // Supplies the article details view to the presenter
            final class ArticleDetailsProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                ArticleDetailsProvider() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    return ArticleDetailsFragment.this.articleDetailsView;
                }
            }
            // Arguments are this controller as dialog host, the details view provider, a tools
            // provider and a page preview provider that both search the attached view when
            // invoked, and no feed. The three overrides route navigation to the page controller
            // with this controller's dialog router, as ArticleFeedPresenter does for
            // ArticleDetailsController.
            ArticlePresenter articlePresenter = new ArticlePresenter(this, new ArticleDetailsProvider(), new ArticleToolsProvider(view), null, new PagePreviewProvider(view)) {
                @Override
                public void showArticleDetail(Article article) {
                    Intrinsics.checkNotNullParameter(article, "article");
                    ArticleDetailsFragment.this.getPageController().openArticleDetail(ArticleDetailsFragment.this.getDialogRouter(), article);
                }

                @Override
                public void showArticleCard(Article article) {
                    Intrinsics.checkNotNullParameter(article, "article");
                    ArticleDetailsFragment.this.getPageController().openArticleCard(ArticleDetailsFragment.this.getDialogRouter(), article);
                }

                @Override
                public void showHomeFeedSection(HomeFeedSection section) {
                    ArticleDetailsFragment.this.getPageController().openHomeFeedSection(ArticleDetailsFragment.this.getDialogRouter(), section);
                }
            };
            // Stored before loading so that the page preview tap, onActivityResult and
            // onDestroyView can reach the presenter.
            this.presenter = articlePresenter;
            Article article = this.article;
            // Re-reads the field and asserts it is still non-null after the check above.
            Intrinsics.checkNotNull(article);
            articlePresenter.loadArticle(article, interests);
        } else {
            AppLog.log("ArticleDetailsViewController", "Trying to open null article");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        // Inflated without attaching; the caller adds the returned view to the container.
        View view = layoutInflater.inflate(R.layout.article_view, viewGroup, false);

        View view2 = view;
        // With card layout off, the card is made edge to edge: the side padding views are gone,
        // the card takes full width, it has no top or bottom margin and its corners are square.
        // Each view lookup may return null and is then skipped.
        if (!ServiceAccess.getAccessManager("ServiceLocator.getInstance()").appConfiguration.cardLayoutEnabled) {
            View findViewById = view2.findViewById(R.id.article_card_view_padding_left);
            View findViewById2 = view2.findViewById(R.id.article_card_view_padding_right);
            final CardView cardView = view2.findViewById(R.id.article_card_view_wrapper);
            if (findViewById != null) {
                // GONE, so the padding takes no space.
                findViewById.setVisibility(View.GONE);
            }
            if (findViewById2 != null) {
                findViewById2.setVisibility(View.GONE);
            }
            // Reads as: cardView is non-null and has layout params.
            if (!(!(cardView != null) || !(cardView.getLayoutParams() != null))) {
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the card fills the width of its
                // parent.
                cardView.getLayoutParams().width = -1;
            }
            // Margins can only be cleared when the params are MarginLayoutParams; other params
            // keep their margins.
            if (!(!(cardView != null) || !(cardView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))) {
                ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).topMargin = 0;
            }
            if (!(!(cardView != null) || !(cardView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))) {
                ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams()).bottomMargin = 0;
            }
            if (cardView != null) {
                cardView.setRadius(0.0f);
            }
        }
        View view3 = view2;

        // Built with the container's context and handed both toolbars and this controller; it is
        // then added to the root frame.
        articleDetailsView = new ArticleDetailsView(viewGroup.getContext(), null, (Toolbar) view3.findViewById(R.id.toolbar), view3.findViewById(R.id.bottom_toolbar), this);
        ((FrameLayout) view3.findViewById(R.id.root_frame_view)).addView(articleDetailsView);
        // post runs the toolbar coordinator setup later on the UI thread, after this method has
        // returned the view.
        articleDetailsView.post(new ToolbarSetupRunnable(view3, this, viewGroup));
        View findViewById3 = view3.findViewById(R.id.background_view);
        if (findViewById3 != null) {
            // Tapping the background outside the card closes this screen.
            findViewById3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ArticleDetailsFragment.this.finish();
                }
            });
        }
        AnimatedPagePreview animatedPagePreview = (AnimatedPagePreview) view3.findViewById(R.id.page_preview);
        if (animatedPagePreview != null) {
            // A page preview tap is handled only once onAttach has created a presenter, and the
            // article passed on may be null.
            animatedPagePreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ArticleDetailsFragment articleDetailsFragment = ArticleDetailsFragment.this;
                    ArticlePresenter articlePresenter = articleDetailsFragment.presenter;
                    if (articlePresenter != null) {
                        articlePresenter.onArticleShared(articleDetailsFragment.article);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Assumes onCreateView set articleDetailsView; the view is released before the presenter's
        // flow.
        articleDetailsView.release();
        ArticlePresenter articlePresenter = this.presenter;
        if (articlePresenter != null) {
            articlePresenter.releaseFlow();
        }
        // Dropping the presenter turns later taps and activity results into no-ops until onAttach
        // builds a new one.
        this.presenter = null;
        super.onDestroyView(view);
    }

}
