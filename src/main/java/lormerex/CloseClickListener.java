/*
 * Click listener for the interstitial close button. It reaches the ArticlesView through the
 * ShowInterstitialAction that installed it and hides that view's ad views.
 */
package lormerex;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

public final class CloseClickListener implements View.OnClickListener {

    public final ShowInterstitialAction action;

    @Override
    public final void onClick(View view) {
        ArticlesView.hideAdViews(this.action.owner.articlesView);
    }

    public CloseClickListener(ShowInterstitialAction showInterstitialAction) {
        this.action = showInterstitialAction;
    }
}
