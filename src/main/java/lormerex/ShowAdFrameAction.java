/*
 * No-argument Kotlin lambda passed to createAdView as the load callback. When invoked, it hides
 * the progress view, shows the ad frame and its close button, and returns Unit.
 */
package lormerex;

import android.view.View;
import android.widget.FrameLayout;

import com.holamx.ipad.stdviewer.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ShowAdFrameAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final AdInterstitialObserver owner;

    public final FrameLayout adFrame;

    @Override
    @NotNull
    public Object invoke() {
        // This is the progress view that ShowInterstitialAction made visible, so this step
        // replaces the spinner with the ad. A missing progress or adClose view fails its not-null
        // check and throws rather than being skipped.
        View progress = owner.articlesView.findViewById(R.id.progress);
        Intrinsics.checkNotNullExpressionValue(progress, "findViewById<View>(R.id.progress)");
        progress.setVisibility(View.GONE);
        FrameLayout adFrame = this.adFrame;
        Intrinsics.checkNotNullExpressionValue(adFrame, "adFrame");
        adFrame.setVisibility(View.VISIBLE);

        View adClose = owner.articlesView.findViewById(R.id.adClose);
        Intrinsics.checkNotNullExpressionValue(adClose, "findViewById<View>(R.id.adClose)");
        adClose.setVisibility(View.VISIBLE);
        return kotlin.Unit.INSTANCE;
    }

    public ShowAdFrameAction(AdInterstitialObserver owner, FrameLayout adFrame) {
        super(0);
        this.owner = owner;
        this.adFrame = adFrame;
    }
}
