/*
 * Lambda passed to createAdView as the show callback; it turns the article screen into a blurred
 * backdrop for an interstitial. It hides both toolbars and snapshots the current article view. It
 * shows the snapshot at once as the adBackground and posts BlurBackgroundTask to blur and fade it.
 * It then reveals the ad layout and progress view and wires the close button to
 * CloseClickListener.
 */
package lormerex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ShowInterstitialAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final AdInterstitialObserver owner;

    @Override
    @NotNull
    public Object invoke() {
        owner.articlesView.bottomToolbar.setVisibility(View.GONE);
        owner.articlesView.getTopToolbar().setVisibility(View.GONE);

        //Screenshot
        Bitmap screenshot;
        ArticlesView articlesView = owner.articlesView;
        ArticleDetailsView currentArticleView = articlesView.currentArticleView;
        if (currentArticleView != null) {
            // The snapshot is as wide as the article content and as tall as the scroll container;
            // createBitmap throws if either size is zero, for example before layout.
            screenshot = Bitmap.createBitmap(currentArticleView.articleContent.getWidth(), currentArticleView.scrollContainer.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenshot);
            currentArticleView.articleContent.draw(canvas);
        } else screenshot = null;

        // When no article view exists the snapshot is null, so this drawable wraps null and
        // BlurBackgroundTask skips the blur.
        BitmapDrawable drawable = new BitmapDrawable(articlesView.getResources(), screenshot);
        ImageView adBackground = (ImageView) articlesView.findViewById(R.id.adBackground);
        Intrinsics.checkNotNullExpressionValue(adBackground, "adBackground");
        adBackground.setBackground(drawable);
        // Posting defers the blur until after this call returns, so the sharp snapshot appears
        // first and is then faded to the blurred copy.
        adBackground.post(new BlurBackgroundTask(articlesView, drawable, screenshot, adBackground));

        View adFrameLayout = owner.articlesView.findViewById(R.id.adFrameLayout);
        Intrinsics.checkNotNullExpressionValue(adFrameLayout, "findViewById<View>(R.id.adFrameLayout)");
        adFrameLayout.setVisibility(View.VISIBLE);

        View progress = owner.articlesView.findViewById(R.id.progress);
        Intrinsics.checkNotNullExpressionValue(progress, "findViewById<View>(R.id.progress)");
        progress.setVisibility(View.VISIBLE);


         View adClose = owner.articlesView.findViewById(R.id.adClose);
        // adClose is used without a null check; its listener hides the ad views through
        // CloseClickListener.
        adClose.setOnClickListener(new CloseClickListener(this));

        return kotlin.Unit.INSTANCE;
    }
    public ShowInterstitialAction(AdInterstitialObserver owner) {
        super(0);
        this.owner = owner;
    }}
