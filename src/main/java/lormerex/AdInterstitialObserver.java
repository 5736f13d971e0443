/*
 * Reacts to a LiveData change by building an article interstitial ad and mounting it over an
 * ArticlesView. It asks the gateway from AppContainer for the ARTICLE/INTERSTITIAL ad unit and
 * does nothing when none comes back. Otherwise it makes touches outside the ad frame close the ad,
 * then passes ShowInterstitialAction, ShowAdFrameAction and CloseAdAction to createAdView as its
 * three callbacks. All of those helpers reach the ArticlesView through this observer's
 * articlesView field.
 */
package lormerex;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

import app.ads.AdUnit;
import app.ads.Placement;
import app.ads.Position;
import app.di.AppContainer;

import advertising.AdDisplayMode;
import ads.AdvertisementViewBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class AdInterstitialObserver<T> implements Observer {
    public final ArticlesView articlesView;

    @Override
    public final void onChanged(Object obj) {
        // The Boolean is cast but never consulted, so every emission runs the same setup, and each
        // one that finds an ad unit adds another ad view to the frame.
        Boolean it= (Boolean) obj;

        AppContainer appContainer = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(appContainer, "ServiceLocator.getInstance()");
        // The cast requires the gateway to return either an InterstitialAd or null for this
        // placement; any other AdUnit subtype throws ClassCastException.
        AdUnit.InterstitialAd interstitialAd = (AdUnit.InterstitialAd) appContainer.getWgGateway().getAdUnit(Placement.ARTICLE, Position.INTERSTITIAL);
        if (interstitialAd != null) {
            FrameLayout frame = (FrameLayout) articlesView.findViewById(R.id.adFrame);

            View adFrameLayout = articlesView.findViewById(R.id.adFrameLayout);
            OutsideTouchListener touchListener = new OutsideTouchListener(this, frame);
            adFrameLayout.setOnTouchListener(touchListener);

            AdvertisementViewBuilder advertisementFramework = articlesView.advertisementFramework;
            Context context = articlesView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            ShowInterstitialAction showCallback = new ShowInterstitialAction(this);
            ShowAdFrameAction loadCallback = new ShowAdFrameAction(this, frame);
            CloseAdAction closeCallback = new CloseAdAction(this);
            View adView = advertisementFramework.createAdView(context, interstitialAd, AdDisplayMode.DEFAULT, showCallback, loadCallback, closeCallback);
            // Index 0 places the ad view first, so it is drawn beneath any children the frame
            // already holds.
            frame.addView(adView, 0);
        }
    }

    public AdInterstitialObserver(ArticlesView articlesView) {
        this.articlesView = articlesView;
    }
}
