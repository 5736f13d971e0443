/*
 * Routes every click from the article details screen through one listener class, with the action
 * chosen by the variant number fixed at construction. Each case calls into the shared
 * ArticleDetailsView: closing it, restoring its original state, starting the sign-in or paywall
 * flow, reloading access data, showing a translation notice, or passing the article to the view's
 * listener for more articles or sharing. The view is held, not copied, so each click acts on the
 * view's state at click time.
 */
package app.reading.article;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class ArticleDetailsClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 6 have their own cases and any other value falls
     * to the paywall action.
     */
    public final int variant;

    public final ArticleDetailsView detailsView;

    @Override
    public final void onClick(View view) {
        ArticleDetailsView articleDetailsView;
        ArticleDetailsView articleDetailsView2;
        switch (this.variant) {
            case 0:
                articleDetailsView = this.detailsView;
                ColorDrawable colorDrawable = ArticleDetailsView.imageScrim;
                articleDetailsView.close();
                return;
            case 1:
                articleDetailsView2 = this.detailsView;
                ColorDrawable colorDrawable2 = ArticleDetailsView.imageScrim;
                articleDetailsView2.restoreOriginal();
                return;
            case 2:
                ArticleDetailsView.onSignInClicked(this.detailsView, view);
                return;
            case 3:
                articleDetailsView2 = this.detailsView;
                ColorDrawable colorDrawable3 = ArticleDetailsView.imageScrim;
                // Access data is reloaded only when a subscription is required and bundle access
                // is enabled, or when a free subscription is needed; in any other state the click
                // does nothing.
                if (articleDetailsView2.requiresSubscription() && articleDetailsView2.isBundleAccessEnabled()) {
                    articleDetailsView2.loadAccessData();
                    return;
                } else if (articleDetailsView2.needsFreeSubscription()) {
                    articleDetailsView2.loadAccessData();
                    return;
                } else {
                    return;
                }
            case 4:
                articleDetailsView = this.detailsView;
                ColorDrawable colorDrawable4 = ArticleDetailsView.imageScrim;
                // The notification has no title; the translation disclaimer string is its message.
                articleDetailsView.getUserNotification().create(articleDetailsView.getContext(), null, articleDetailsView.getContext().getString(R.string.translation_disclaimer)).show();
                return;
            case 5:
                articleDetailsView2 = this.detailsView;
                articleDetailsView2.listener.onMoreArticles(articleDetailsView2.article);
                return;
            case 6:
                articleDetailsView2 = this.detailsView;
                articleDetailsView2.listener.onShare(articleDetailsView2.article);
                return;
            default:
                // Reached for any variant outside 0 to 6.
                ArticleDetailsView.onPaywallClicked(this.detailsView, view);
                return;
        }
    }

    public ArticleDetailsClickListener(ArticleDetailsView articleDetailsView, int i) {
        this.variant = i;
        this.detailsView = articleDetailsView;
    }
}
